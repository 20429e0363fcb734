/*
 * Lists the scout entries of one player in a vertical RecyclerView. onCreate loads the same
 * bundled database as ScoutDetailsActivity and picks the entry at the "playerKey" index. That
 * player's scout array is handed to ScoutAdapter, and the player name becomes the title.
 */
package in.zenrovo.pesplayers.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import in.zenrovo.pesplayers.R;
import in.zenrovo.pesplayers.adapters.Player;
import in.zenrovo.pesplayers.adapters.ScoutAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoutListActivity extends AppCompatActivity implements ScoutAdapter.OnViewHolderClickListener {

    Player player = new Player();
    RecyclerView scoutList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scout_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Defaults to 0, the first entry, when the extra is missing.
        final int playerKey = getIntent().getIntExtra("playerKey", 0);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);

        scoutList = findViewById(R.id.scoutList);
        // The adapter is set once in onCreate, so the list is built a single time.
        scoutList.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scoutList.setLayoutManager(layoutManager);

        try {
            JSONArray jsonArray = new JSONArray(loadJSONFromAsset());
            JSONObject jsonObject = jsonArray.getJSONObject(playerKey);
            Gson gson = new Gson();
            // Same parsing as the details screen: ":\":" is shortened to "\":" before Gson
            // mapping. On a JSONException, player stays empty.
            player = gson.fromJson(
                    jsonObject.toString().replace(":\":", "\":"), Player.class);
            player.setOther();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getSupportActionBar().setTitle(player.getPlayerName());

        // The scout array is wrapped as a fixed-size list for the adapter.
        List scouts = Arrays.asList(player.getPlayerScouts());
        Log.e("player v2", scouts.toString());

        ScoutAdapter scoutAdapter = new ScoutAdapter(scouts, this);
        scoutList.setAdapter(scoutAdapter);
    }

    /**
     * Reads the whole raw resource in one read sized by available(). It returns null on an
     * IOException.
     */
    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = this.getResources().openRawResource(R.raw.pes_db_19);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * The up arrow finishes this screen and returns to the details view.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onUserViewHolderClick(String[] user) {

    }
}
