/*
 * Lists either club names or nation names in a two-column grid, chosen by the "mode" extra:
 * "clubs" selects the clubs and any other value selects the nations. The names are fixed strings
 * that are split on commas, sorted, and handed to ClubListAdapter together with the mode. A tap
 * opens ClubWisePlayerList with the chosen name as "key" and the same mode passed on, so that
 * screen knows which kind of name it received.
 */
package in.zenrovo.pesplayers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import in.zenrovo.pesplayers.R;
import in.zenrovo.pesplayers.adapters.ClubListAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ClubList extends AppCompatActivity implements ClubListAdapter.OnViewHolderClickListener {

    RecyclerView recyclerView;

    DatabaseReference nationReference;

    FirebaseDatabase database;
    /**
     * Read from the launching intent and passed on with every tap; if the "mode" extra is missing,
     * mode is null and onCreate throws at the equals check.
     */
    String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_list);

        mode = getIntent().getStringExtra("mode");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        database = FirebaseDatabase.getInstance();


        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        recyclerView = findViewById(R.id.clubList);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager llm = new GridLayoutManager(this, 2);
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);
        database = FirebaseDatabase.getInstance();
        nationReference = database.getReference().child("nations");

        List clubList = null;

        // The match is exact and case-sensitive, so every mode other than "clubs", including
        // "nations", gets the nation list.
        if (mode.equals("clubs")) {
            // Arrays.asList returns a fixed-size list backed by the split array; it cannot grow,
            // but it still allows the in-place sort below.
            clubList = Arrays.asList("MERSEYSIDE BLUE, BARCELONA, DALIAN YIFANG, LOKOMOTIV MOSKVA, EAST MIDLANDS, SPORTING CP, BAYER LEVERKUSEN, BENFICA, GALATASARAY, AJAX, MD WHITE, ZENIT, LONDON FC, ED YELLOW, PSG, OLYMPIQUE LYONNAIS, PORTO, Free Agents, LAZIO, LIVERPOOL, EAST LONDON, SCHALKE 04, ROMA, OLYMPIQUE MARSEILLE, MONACO, MAN RED, AN WHITE RED, MILAN, PSV, GUANGZHOU EVERGRANDE, SAINT-ÉTIENNE, BEIJING GUOAN, TIANJIN QUANJIAN, SHANGHAI SIPG, ARSENAL, PM BLACK WHITE, MAN BLUE, WM GOLD, SOUTH NORWOOD, KB RED WHITE, ATALANTA, NAPOLI, SHAKHTAR DONETSK, NICE, BEŞİKTAŞ, INTERNAZIONALE, NORTH EAST LONDON, ED WHITE ORANGE".split(","));
        } else {
            clubList = Arrays.asList("GHANA, COLOMBIA, BOSNIA AND HERZEGOVINA, SLOVENIA, CZECH REPUBLIC, REPUBLIC OF KOREA, DENMARK, EGYPT, BRAZIL, ITALY, AUSTRIA, MOROCCO, GUINEA, JAMAICA, GREECE, WALES, CONGO DR, URUGUAY, SERBIA, CÔTE D'IVOIRE, GABON, BELGIUM, CAMEROON, ENGLAND, MEXICO, SLOVAKIA, ARMENIA, NETHERLANDS, MONTENEGRO, ARGENTINA, ICELAND, CROATIA, GERMANY, ECUADOR, ALGERIA, PORTUGAL, NORWAY, POLAND, COSTA RICA, SWITZERLAND, SPAIN, CHILE, FRANCE, SENEGAL".split(","));
        }

        // Sorts by String natural order, which compares character codes and is case-sensitive:
        // upper-case letters come before lower-case ones, and accented letters such as É come
        // after Z.
        Collections.sort(clubList);


        ClubListAdapter clubListAdapter = new ClubListAdapter(clubList, this, mode);
        recyclerView.setAdapter(clubListAdapter);

    }


    @Override
    public void onUserViewHolderClick(String clubName) {
        Intent intent = new Intent(this, ClubWisePlayerList.class);
        intent.putExtra("key", clubName);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish(); // close this activity and return to preview activity (if there is any)
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
