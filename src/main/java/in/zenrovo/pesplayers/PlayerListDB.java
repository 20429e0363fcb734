/*
 * Loads players from the bundled raw resource pes_db_19, a JSON array decoded one element at a
 * time into Player objects with Gson. Each public query re-reads and re-parses the whole file. A
 * player's id is its index in that array, so getPlayer(ctx, id) returns the same player that sits
 * at position id in the full list. Each query stores its context in the static field before
 * loadJSONFromAsset runs, because the loader reads it. On a JSONException every query returns null
 * rather than an empty list.
 */
package in.zenrovo.pesplayers;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import in.zenrovo.pesplayers.adapters.Player;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerListDB {

    /**
     * Shared by every query. It must be set before loadJSONFromAsset is called, or there is no
     * context to open the resource with.
     */
    public static Context context;

    public static List<Player> getPlayer(Context ctx) {
        try {
            context = ctx;
            List<Player> pList = new ArrayList();
            JSONArray jsonArray = new JSONArray(loadJSONFromAsset());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Gson gson = new Gson();
                // Drops a trailing colon from keys before mapping. For example, the text
                // "Club:":"X" becomes "Club":"X", so the field lines up with the Player property.
                Player player = gson.fromJson(object.toString().replace(":\":", "\":"), Player.class);
                player.setId(i);
                player.setOther();
                pList.add(player);
            }
            return pList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The id is an array index. An index outside 0 to length minus 1 makes getJSONObject throw,
     * and the method returns null.
     */
    public static Player getPlayer(Context ctx, Integer id) {
        try {
            context = ctx;

            JSONArray jsonArray = new JSONArray(loadJSONFromAsset());

            JSONObject object = jsonArray.getJSONObject(id);
            Gson gson = new Gson();
            Player player = gson.fromJson(object.toString().replace(":\":", "\":"), Player.class);
            player.setId(id);
            player.setOther();


            return player;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }


    public static List<Player> getClubPlayer(Context ctx, String clubName) {
        try {
            context = ctx;
            List<Player> pList = new ArrayList();
            JSONArray jsonArray = new JSONArray(loadJSONFromAsset());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Gson gson = new Gson();
                Player player = gson.fromJson(object.toString().replace(":\":", "\":"), Player.class);
                player.setId(i);
                player.setOther();
                // Both sides are trimmed and compared ignoring case, so " Some Club " matches
                // "some club".
                if (player.getClub().toLowerCase().trim().equalsIgnoreCase(clubName.toLowerCase().trim()))
                    pList.add(player);
            }
            return pList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    public static List<Player> getCountryPlayer(Context ctx, String countryName) {
        try {
            Log.e("nation", countryName.trim());

            context = ctx;
            List<Player> pList = new ArrayList();
            JSONArray jsonArray = new JSONArray(loadJSONFromAsset());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Gson gson = new Gson();
                Player player = gson.fromJson(object.toString().replace(":\":", "\":"), Player.class);
                player.setId(i);
                player.setOther();
                Log.e("player.getNation()", player.getNation().trim());
                Log.e("equals",player.getNation().equals(countryName)+"");

                // Uses the same trimmed, case-insensitive rule as the club query, this time on the
                // nation field.
                if (player.getNation().toLowerCase().trim().equalsIgnoreCase(countryName.toLowerCase().trim()))
                    pList.add(player);
            }
            return pList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Reads the whole raw resource with one read into a buffer sized by available() and decodes it
     * as UTF-8. It returns null if opening or reading fails.
     */
    public static String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.getResources().openRawResource(R.raw.pes_db_19);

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
}
