/*
 * Shows the home layout and wires its four buttons to other screens: the all-players grid, the
 * filter screen, and the club list in one of two modes. It keeps no state, and each click starts a
 * new activity.
 */
package in.zenrovo.pesplayers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import in.zenrovo.pesplayers.R;

/**
 * Home screen: one button for each player list.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnAllPlayers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, AllPlayerActivity.class));
            }
        });
        findViewById(R.id.btnClubs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openClubList("clubs");
            }
        });
        findViewById(R.id.btnNations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openClubList("nations");
            }
        });
        findViewById(R.id.btnFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, FilterActivity.class));
            }
        });
    }

    /**
     * The clubs and nations buttons both open the same ClubList screen. Only the "mode" string
     * extra, "clubs" or "nations", tells them apart, and LaunchTest checks that value.
     */
    private void openClubList(String mode) {
        Intent intent = new Intent(this, ClubList.class);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }
}
