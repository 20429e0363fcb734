/*
 * Startup screen that shows the splash layout, initialises the Mobile Ads SDK and prepares a
 * Firebase reference and a progress dialog. After 1.1 seconds it opens MainActivity and finishes
 * itself, so Back does not return here. getPlayers is a separate path: it waits for a one-time
 * read of all players, dismisses the dialog and then opens MainActivity the same way.
 */
package in.zenrovo.pesplayers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.zenrovo.pesplayers.activity.MainActivity;
import in.zenrovo.pesplayers.adapters.Player;

import java.util.ArrayList;
import java.util.List;

public class SplashScreen extends Activity {


    DatabaseHelper dbHelper;
    FirebaseDatabase database;
    DatabaseReference databaseReference;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        // Constructing the helper does not create the database; that happens on the first
        // getReadableDatabase or getWritableDatabase call.
        dbHelper = new DatabaseHelper(this);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference().child(PesUtils.PLAYER_DETAILS);
        pd = new ProgressDialog(this);

        // The Handler is bound to the main thread's looper, so the Runnable runs on the UI thread
        // after 1100 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(i);
                // Finishing removes the splash screen from the back stack.
                finish();
            }
        }, 1100);
    }

    private void getPlayers() {
        // The dialog is shown before the listener is attached and stays up until onDataChange
        // dismisses it.
        pd.setTitle("Gathering Information");
        pd.show();
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<Player> playerList = new ArrayList<>();


                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Player player = snapshot.getValue(Player.class);
                    // Stamps each Player with its node key, the same way DataTransfer does.
                    player.setPlayerKey(snapshot.getKey());
                    playerList.add(player);
                    Log.e("done", snapshot.getKey());
                }
                // The dialog is dismissed before the activity finishes, so its window is not left
                // attached to a destroyed activity.
                pd.dismiss();
                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(i);
                finish();

                Log.e("Count: ", playerList.size() + "");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
