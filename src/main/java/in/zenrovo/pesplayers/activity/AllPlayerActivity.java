/*
 * Shows every stored player in a two-column grid under a banner ad, and opens ScoutDetailsActivity
 * for a tapped player by passing its id as the "playerKey" extra. onCreate reads the list once
 * from PlayerListDB and hands it to PlayerListAdapter, with this activity as the click listener.
 * It then passes the same list to getPlayers, which gathers the distinct club and nation names.
 * The up arrow in the action bar closes the activity.
 */
package in.zenrovo.pesplayers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import in.zenrovo.pesplayers.DatabaseHelper;
import in.zenrovo.pesplayers.PlayerListDB;
import in.zenrovo.pesplayers.R;
import in.zenrovo.pesplayers.adapters.Player;
import in.zenrovo.pesplayers.adapters.PlayerListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllPlayerActivity extends AppCompatActivity implements PlayerListAdapter.OnViewHolderClickListener {

    FirebaseDatabase database;
    DatabaseReference databaseReference;
    DatabaseHelper dbHelper;

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_player);

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        // The theme must supply an action bar, because getSupportActionBar() returns null without
        // one; the up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        dbHelper = new DatabaseHelper(this);
        recyclerView = findViewById(R.id.playerList);
        // Tells RecyclerView that changes to the adapter's contents do not change the view's own
        // size, so it can skip a full relayout.
        recyclerView.setHasFixedSize(true);
        GridLayoutManager llm = new GridLayoutManager(this, 2);
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);



        List<Player> players = PlayerListDB.getPlayer(this);
        // The adapter calls back onUserViewHolderClick on this activity, so no separate listener
        // object is needed for taps.
        PlayerListAdapter playerListAdapter = new PlayerListAdapter(players, this);
        recyclerView.setAdapter(playerListAdapter);

        getPlayers(players);

    }

    /**
     * Gathers distinct club and nation names into local lists, using HashMap keys to drop
     * duplicates: five players at one club give one entry. A player with a null club or nation
     * adds nothing to that list. List order follows the maps' iteration order, not the order of
     * the players.
     */
    private void getPlayers(List<Player> players) {
        final List<String> nationList = new ArrayList();
        final List<String> clubList = new ArrayList();

        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> natMap = new HashMap<>();

        for (Player p : players) {
            if (p.getClub() != null)
                map.put(p.getClub(), "");
            if (p.getNation() != null)
                natMap.put(p.getNation(), "");
        }

        for (Map.Entry h : map.entrySet()) {
            clubList.add(h.getKey().toString());
        }

        for (Map.Entry h : natMap.entrySet()) {

            nationList.add(h.getKey().toString());
        }


    }


    @Override
    public void onUserViewHolderClick(Player player) {
        Intent i = new Intent(this, ScoutDetailsActivity.class);
        i.putExtra("playerKey", player.getId());
        Log.e("id", player.getId() + " ");
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish(); // close this activity and return to preview activity (if there is any)
                return true;
        }
        // Any item other than the up arrow falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
