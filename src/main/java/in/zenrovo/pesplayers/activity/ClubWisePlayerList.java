/*
 * Shows the players of one club or one nation, named by the "key" extra, with "mode" deciding
 * whether that name is matched as a club ("clubs") or a nation ("nations"). getPlayers loads the
 * matching list from PlayerListDB once, shows it, and keeps it in allPlayer. The search box in the
 * options menu then filters allPlayer by name on every keystroke and replaces the adapter each
 * time; clearing the box restores the full list. Tapping a player opens ScoutDetailsActivity with
 * that player's id.
 */
package in.zenrovo.pesplayers.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import in.zenrovo.pesplayers.DatabaseHelper;
import in.zenrovo.pesplayers.PesUtils;
import in.zenrovo.pesplayers.PlayerListDB;
import in.zenrovo.pesplayers.R;
import in.zenrovo.pesplayers.adapters.Player;
import in.zenrovo.pesplayers.adapters.PlayerListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ClubWisePlayerList extends AppCompatActivity implements PlayerListAdapter.OnViewHolderClickListener {

    DatabaseReference databaseReference;
    DatabaseHelper databaseHelper;

    FirebaseDatabase database;
    RecyclerView recyclerView;

    /**
     * The full list for this club or nation; every search filters from it, so a new search never
     * narrows an earlier result further.
     */
    List<Player> allPlayer = new ArrayList<>();
    /**
     * Holds the list currently on screen: either allPlayer or the latest filtered copy.
     */
    List<Player> lastSorted = new ArrayList<>();

    /**
     * club holds the name from "key" even in nations mode, where it is a nation name.
     */
    String club, mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_wise_player_list);

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference().child(PesUtils.PLAYER_DETAILS);
        databaseHelper = new DatabaseHelper(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        club = getIntent().getStringExtra("key");
        mode = getIntent().getStringExtra("mode");

        Log.e(club + "hhbj", mode + "jhghj");

        // The received name also serves as the screen title.
        getSupportActionBar().setTitle(club);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        recyclerView = findViewById(R.id.playerList);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager llm = new GridLayoutManager(this, 2);
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);

        getPlayers();


    }

    /**
     * If mode is neither "clubs" nor "nations", both branches are skipped and the grid shows the
     * empty list created below; a null mode throws at the first equals.
     */
    private void getPlayers() {

        List<Player> playersByClub = new ArrayList();

        if (mode.equals("clubs")) {
            playersByClub = PlayerListDB.getClubPlayer(this, club);
        }
        if (mode.equals("nations")) {
            playersByClub = PlayerListDB.getCountryPlayer(this, club);
        }

        PlayerListAdapter playerListAdapter = new PlayerListAdapter(playersByClub, this);
        recyclerView.setAdapter(playerListAdapter);

        // Kept so the search listener filters the same players the grid started with.
        allPlayer = playersByClub;

    }

    @Override
    public void onUserViewHolderClick(Player player) {

        Intent i = new Intent(this, ScoutDetailsActivity.class);
        i.putExtra("playerKey", player.getId());
        startActivity(i);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search widget is the action view declared on the action_search item of menu_main.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Submitting only drops focus, which hides the keyboard, because filtering already
                // happened as the text changed. Returning false keeps the SearchView's own submit
                // handling.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // An empty query shows all the players again.
                if (query.length() < 1) {

                    PlayerListAdapter playerListAdapter = new PlayerListAdapter(allPlayer, ClubWisePlayerList.this);
                    recyclerView.setAdapter(playerListAdapter);
                    lastSorted = allPlayer;

                } else {
                    List<Player> filList = new ArrayList<>();
                    for (int i = 0; i < allPlayer.size(); i++) {


                        // The name is stripped of accents and lower-cased, while the query is only
                        // lower-cased, so the substring test lets "muller" match "Müller".
                        if (StringUtils.stripAccents(allPlayer.get(i).getPlayerName()).toLowerCase().contains(query.toLowerCase())) {
                            filList.add(allPlayer.get(i));
                        }

                    }

                    lastSorted = filList;
                    // A new adapter on every keystroke replaces the grid contents instead of
                    // updating the old adapter.
                    PlayerListAdapter playerListAdapter = new PlayerListAdapter(filList, ClubWisePlayerList.this);
                    recyclerView.setAdapter(playerListAdapter);
                }

                return false;

            }
        });

        // Returning true makes the inflated menu visible.
        return true;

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
