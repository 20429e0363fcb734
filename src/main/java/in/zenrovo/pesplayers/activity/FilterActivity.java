/*
 * Shows every stored player in a two-column grid and narrows it with three filters applied
 * together: a ball-type spinner, an advanced-position spinner and a name search in the options
 * menu. A change to either spinner or to the search text calls sortData. sortData reads all three
 * current values, builds a new list from allPlayer and installs a fresh PlayerListAdapter.
 * lastSorted records the latest chosen list, and checkQueryChange applies the name search to it
 * when both spinners are set to "All". Tapping a player opens ScoutDetailsActivity with that
 * player's id.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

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

public class FilterActivity extends AppCompatActivity implements PlayerListAdapter.OnViewHolderClickListener {

    DatabaseReference databaseReference;
    DatabaseHelper databaseHelper;

    FirebaseDatabase database;
    RecyclerView recyclerView;

    /**
     * Loaded once in getPlayers and not changed afterwards; every filter pass starts from it.
     */
    List<Player> allPlayer = new ArrayList<>();
    /**
     * The list most recently chosen by sortData; checkQueryChange searches within it.
     */
    List<Player> lastSorted = new ArrayList<>();

    /**
     * A field rather than a local because sortData reads the query from it; it stays null until
     * onCreateOptionsMenu runs.
     */
    SearchView searchView;

    /**
     * spBall and spAdPos are the two spinners whose selections sortData reads.
     */
    Spinner spBall, spPos, spAdPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference().child(PesUtils.PLAYER_DETAILS);
        databaseHelper = new DatabaseHelper(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.playerList);

        spBall = findViewById(R.id.spBall);
        spPos = findViewById(R.id.spPosition);
        spAdPos = findViewById(R.id.spAdPos);


        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        recyclerView.setHasFixedSize(true);
        GridLayoutManager llm = new GridLayoutManager(this, 2);
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);

        // allPlayer is filled here, before any spinner listener is attached, so the first sortData
        // call already has the full list to filter.
        getPlayers();

        // Spinner Drop down elements
        ArrayAdapter<CharSequence> spinAdapter =
                ArrayAdapter.createFromResource(this, R.array.ball_array, R.layout.spinner_dropdown);

        // Specify the layout to use when the list of choices appears
        spinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        // Apply the adapter to the spinner
        spBall.setAdapter(spinAdapter);


        // Spinner Drop down elements
        ArrayAdapter<CharSequence> spinAdPos =
                ArrayAdapter.createFromResource(this, R.array.forward_array, R.layout.spinner_dropdown);

        // Specify the layout to use when the list of choices appears
        spinAdPos.setDropDownViewResource(android.R.layout.simple_spinner_item);
        // Apply the adapter to the spinner
        spAdPos.setAdapter(spinAdPos);


        // A spinner reports its initial selection through this listener once it has an adapter.
        // That means sortData can run before the options menu has created searchView; the menu
        // then runs it again.
        spBall.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Any new ball choice re-runs every filter, not just the ball one, so the position
                // and search choices stay applied.
                sortData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spAdPos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // A new position choice re-runs the full filter in the same way.
                sortData();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    private void getPlayers() {

        // The grid first shows this unfiltered list until a spinner or the search box triggers
        // sortData.
        List<Player> players = PlayerListDB.getPlayer(this);



        PlayerListAdapter playerListAdapter = new PlayerListAdapter(players, this);
        recyclerView.setAdapter(playerListAdapter);

        allPlayer = players;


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
        // Stored in the field so that sortData can read the current query from any listener.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Submitting only drops focus to hide the keyboard, because the list already
                // matches the typed text.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // Each keystroke re-runs the whole filter, so the spinner choices keep applying
                // while the name changes.
                sortData();
                return false;

            }
        });

        // A spinner selection reported before searchView existed was skipped, so the filter runs
        // again now that it does.
        sortData();
        // Returning true makes the inflated menu visible.
        return true;

    }

    /**
     * Chooses one of four cases from the two spinner values: position only, ball only, both, or
     * neither. Each case keeps a player that matches the chosen fields and, when the search text
     * is non-empty, whose normalised name contains the normalised query. For example, with ball
     * "All", a chosen position P and the query "j. rod": a player at P named "J. Rodríguez"
     * reduces to "jrodriguez", which contains "jrod", so that player is kept.
     */
    private void sortData() {

        try {
            String ball = spBall.getSelectedItem().toString();
            String pos = spAdPos.getSelectedItem().toString();

            // Entered when at least one spinner reads "All"; the case where neither reads "All" is
            // the else branch at the end.
            if (ball.equals("All") || pos.equals("All")) {

                // In this branch ball must be "All", so only position and name count.
                if (!pos.equals("All")) {

                    List<Player> filList = new ArrayList<>();
                    for (int i = 0; i < allPlayer.size(); i++) {

                        String pName = StringUtils.stripAccents(allPlayer.get(i).getPlayerName()).toLowerCase().replace(".", "").replace(" ", "");
                        String position = allPlayer.get(i).getPlayerPosition();

                        String query = searchView.getQuery().toString().toLowerCase();

                        // The query is lower-cased and loses its dots and spaces, the same
                        // treatment as the name except that accents are not stripped from the
                        // query.
                        query = query.replace(".", "").replace(" ", "");

                        if (query.length() > 0) {
                            // The position must equal the spinner label exactly, case included.
                            if (position.equals(pos) && pName.contains(query)) {
                                filList.add(allPlayer.get(i));
                            }

                        } else {
                            if (position.equals(pos)) {
                                filList.add(allPlayer.get(i));
                            }
                        }

                    }

                    lastSorted = filList;
                    PlayerListAdapter playerListAdapter = new PlayerListAdapter(filList, FilterActivity.this);
                    recyclerView.setAdapter(playerListAdapter);

                } else {

                    // With both spinners at "All", the full list becomes lastSorted and only the
                    // name search narrows it.
                    if (ball.equals("All")) {
                        lastSorted = allPlayer;
                        checkQueryChange(searchView.getQuery().toString());
                    } else {
                        List<Player> filList = new ArrayList<>();
                        for (int i = 0; i < allPlayer.size(); i++) {

                            String pName = StringUtils.stripAccents(allPlayer.get(i).getPlayerName()).toLowerCase().replace(".", "").replace(" ", "");
                            String ballType = allPlayer.get(i).getBallType();

                            String query = searchView.getQuery().toString().toLowerCase();

                            query = query.replace(".", "").replace(" ", "");

                            if (query.length() > 0) {
                                // getBallCode turns the spinner label into the code stored as each
                                // player's ball type.
                                if (ballType.equals(getBallCode(ball))
                                        && pName.contains(query)
                                        ) {
                                    filList.add(allPlayer.get(i));
                                }

                            } else {
                                if (ballType.equals(getBallCode(ball))) {
                                    filList.add(allPlayer.get(i));
                                }
                            }

                        }

                        lastSorted = filList;
                        PlayerListAdapter playerListAdapter = new PlayerListAdapter(filList, FilterActivity.this);
                        recyclerView.setAdapter(playerListAdapter);
                    }

                }

            } else {

                // With neither spinner at "All", a player must match the ball code, the position
                // and, when a query is given, the name.
                List<Player> filList = new ArrayList<>();
                for (int i = 0; i < allPlayer.size(); i++) {

                    String pName = StringUtils.stripAccents(allPlayer.get(i).getPlayerName()).toLowerCase().replace(".", "").replace(" ", "");
                    String ballType = allPlayer.get(i).getBallType();
                    String position = allPlayer.get(i).getPlayerPosition();

                    String query = searchView.getQuery().toString().toLowerCase();

                    query = query.replace(".", "").replace(" ", "");

                    if (query.length() > 0) {
                        if (ballType.equals(getBallCode(ball))
                                && position.equals(pos) && pName.contains(query)
                                ) {
                            filList.add(allPlayer.get(i));
                        }

                    } else {
                        if (ballType.equals(getBallCode(ball))
                                && position.equals(pos)) {
                            filList.add(allPlayer.get(i));
                        }
                    }

                }

                lastSorted = filList;
                PlayerListAdapter playerListAdapter = new PlayerListAdapter(filList, FilterActivity.this);
                recyclerView.setAdapter(playerListAdapter);

            }


        } catch (Exception e) {
            // Any exception is printed here and the grid keeps the adapter it already had.
            // Examples are reading searchView before the menu exists, or a player whose name,
            // position or ball type is null.
            e.printStackTrace();
        }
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

    /**
     * Maps the ball spinner's label to its PesUtils code by exact, case-sensitive match; any other
     * label yields "3".
     */
    public String getBallCode(String ball) {
        if (ball.equals("Black")) {
            return PesUtils.BLACK_BALL;
        } else if (ball.equals("Gold")) {
            return PesUtils.GOLD_BALL;
        } else if (ball.equals("Legend")) {
            return PesUtils.LEGEND_BALL;
        } else return "3";
    }

    /**
     * Applies only the name search, on top of lastSorted. An empty normalised query shows
     * lastSorted unchanged; otherwise it keeps the players whose accent-stripped, lower-cased
     * name, with dots and spaces removed, contains the query. sortData calls it only when both
     * spinners read "All", after setting lastSorted to allPlayer, and it leaves lastSorted
     * unchanged.
     */
    private void checkQueryChange(String query) {

        query = query.toLowerCase();

        query = query.replace(".", "");
        query = query.replace(" ", "");

        // A query made only of dots and spaces, such as ". ", normalises to empty and shows the
        // whole lastSorted list.
        if (query.length() < 1) {

            PlayerListAdapter playerListAdapter = new PlayerListAdapter(lastSorted, FilterActivity.this);
            recyclerView.setAdapter(playerListAdapter);

        } else {
            List<Player> filList = new ArrayList<>();
            for (int i = 0; i < lastSorted.size(); i++) {

                String pName = StringUtils.stripAccents(lastSorted.get(i).getPlayerName());

                pName = pName.toLowerCase();

                pName = pName.replace(".", "");
                pName = pName.replace(" ", "");

                pName = pName.toLowerCase();

                // The filtered copy is shown but not stored in lastSorted, so the next call still
                // searches the unfiltered lastSorted.
                if (pName.contains(query.toLowerCase())) {
                    filList.add(lastSorted.get(i));
                }

            }
            PlayerListAdapter playerListAdapter = new PlayerListAdapter(filList, FilterActivity.this);
            recyclerView.setAdapter(playerListAdapter);
        }

    }
}
