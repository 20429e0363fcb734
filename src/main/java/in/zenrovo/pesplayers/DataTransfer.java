/*
 * Reads every child of the player-details node in the Firebase Realtime Database once and turns
 * each into a Player stamped with its node key. Each Player is re-serialised through Gson into a
 * JSON object, and the whole array is handed to UserModel.addUser in one call. onCreate must
 * assign databaseReference before getPlayers runs, because the listener is attached to it. The
 * adapter click callback opens ScoutDetailsActivity for a player, and the Up button closes this
 * activity.
 */
package in.zenrovo.pesplayers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.MenuItem;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import in.zenrovo.pesplayers.activity.ScoutDetailsActivity;
import in.zenrovo.pesplayers.adapters.Player;
import in.zenrovo.pesplayers.adapters.PlayerListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataTransfer extends AppCompatActivity implements PlayerListAdapter.OnViewHolderClickListener {

    FirebaseDatabase database;
    DatabaseReference databaseReference;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_player);
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference().child(PesUtils.PLAYER_DETAILS);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.playerList);
        recyclerView.setHasFixedSize(true);
        // Two columns stacked vertically, with items of different heights packed into whichever
        // column is shorter.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        getPlayers();
    }

    /**
     * Get Player details.
     */
    private void getPlayers() {
        // A single-value listener fires once with the node's current contents and is then removed,
        // so later database changes do not trigger another upload.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<Player> playerList = new ArrayList<>();
                JSONArray users = new JSONArray();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Player player = snapshot.getValue(Player.class);
                    // The mapped Player has no record of which node it came from, so the child's
                    // key is stored on it; the click handler later forwards this key.
                    player.setPlayerKey(snapshot.getKey());
                    playerList.add(player);
                    Gson gson = new Gson();


                    try {
                        // Round-tripping through a Gson string yields a JSONObject that can be put
                        // into the JSONArray. A JSONException here skips only this player, because
                        // the catch sits inside the loop.
                        JSONObject obj = new JSONObject(gson.toJson(player));
                        users.put(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // Runs once, after the loop. If the node has no children, an empty array is still
                // sent.
                UserModel.addUser(users);
                Log.e("Count: ", playerList.size() + "");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onUserViewHolderClick(Player player) {
        Intent i = new Intent(this, ScoutDetailsActivity.class);
        // Only the Firebase node key travels to the next screen, not the Player object itself.
        i.putExtra("playerKey", player.getPlayerKey());
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // This is the Up arrow enabled in onCreate; finish() returns the user to the previous
            // activity.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
