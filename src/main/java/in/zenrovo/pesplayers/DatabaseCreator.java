/*
 * Seeds the Firebase player-details node from four bundled asset files, table0.json to
 * table3.json, each a JSON array whose rows are themselves arrays. convertJson reads tables 0 to 2
 * and writes name, position, ball type and a 60-entry level list for each player. updateDB reads
 * table 3 and adds age, height and stat fields to the same players. Both passes key a player by
 * its name with dots replaced by underscores, because Firebase keys may not contain '.', so the
 * two passes land on the same node.
 */
package in.zenrovo.pesplayers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DatabaseCreator extends Activity {

    FirebaseDatabase database;
    DatabaseReference databaseReference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference().child(PesUtils.PLAYER_DETAILS);

        // Each table index selects the ball type written inside convertJson: 0 is black, 1 is gold
        // and 2 is legend.
        convertJson(0);
        convertJson(1);
        convertJson(2);
        updateDB(3);

    }

    /**
     * Reads rows 0 to 399 of the given table and writes nine fields per player. Column 0 is the
     * name, 3 age, 4 height, 6 overall, 7 pass, 8 shot, 9 physical, 10 defend, 11 speed and 12
     * dribbling. If the table has fewer than 400 rows, getJSONArray throws and the catch ends the
     * loop, but writes already issued still stand.
     */
    private void updateDB(int table) {

        try {
            JSONArray rows = new JSONArray(loadJSONFromAsset(table));

            for (int i = 0; i < 400; i++) {
                JSONArray row = rows.getJSONArray(i);
                // For example "X.Y" becomes the key "X_Y". This has to match the key convertJson
                // builds for the same name.
                String playerName = row.getString(0).replace(".", "_");
                if (playerName.equals("")) {
                    continue;
                }
                databaseReference.child(playerName).child(PesUtils.AGE).setValue(row.getString(3));
                databaseReference.child(playerName).child(PesUtils.HEIGHT).setValue(row.getString(4));
                databaseReference.child(playerName).child(PesUtils.OVERALL).setValue(row.getString(6));
                databaseReference.child(playerName).child(PesUtils.PASS).setValue(row.getString(7));
                databaseReference.child(playerName).child(PesUtils.SHOT).setValue(row.getString(8));
                databaseReference.child(playerName).child(PesUtils.PHYSICAL).setValue(row.getString(9));
                databaseReference.child(playerName).child(PesUtils.DEFEND).setValue(row.getString(10));
                databaseReference.child(playerName).child(PesUtils.SPEED).setValue(row.getString(11));
                databaseReference.child(playerName).child(PesUtils.DRIBBLING).setValue(row.getString(12));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void convertJson(int table) {

        try {
            JSONArray rows = new JSONArray(loadJSONFromAsset(table));

            // Players that appear before the first position header row are filed as CF.
            String tempPos = "CF";
            for (int i = 0; i < rows.length(); i++) {
                JSONArray row = rows.getJSONArray(i);
                String playerName = row.getString(0).replace(".", "_");
                if (playerName.equals("")) {
                    continue;
                }
                // Position header rows set the position for the players that follow
                if (PesUtils.positionString.contains(playerName)) {
                    // contains is a substring test on the comma-joined position list, so any name
                    // that occurs inside that text, such as "MF", is also treated as a header.
                    tempPos = playerName;
                } else {


                    databaseReference.child(playerName);

                    List<String> levelArray = new ArrayList<>();
                    String last = "0";
                    // Columns 1 to 60 hold the level values. An empty or JSON-null cell repeats
                    // the last real value, starting from "0". For example, cells "", "5", null,
                    // "7" give 0, 5, 5, 7.
                    for (int j = 1; j <= 60; j++) {
                        if (row.getString(j).equals("null") || row.getString(j).equals("")) {
                            levelArray.add(last);
                        } else {
                            levelArray.add(row.getString(j));
                            last = row.getString(j);
                        }
                    }
                    Log.e("level", levelArray.toString());

                    // Stored as the list's toString text, such as "[0, 5, 5, 7]", which is a
                    // single string rather than a Firebase list.
                    databaseReference.child(playerName).child(PesUtils.LEVEL).setValue(levelArray.toString());
                    // The display name keeps its dots; only the key has them replaced.
                    databaseReference.child(playerName).child(PesUtils.PLAYER_NAME).setValue(row.getString(0));

                    // Only tables 0 to 2 set a ball type; any other table index writes none.
                    if (table == 0)
                        databaseReference.child(playerName).child(PesUtils.BALL_TYPE).setValue(PesUtils.BLACK_BALL);
                    if (table == 1)
                        databaseReference.child(playerName).child(PesUtils.BALL_TYPE).setValue(PesUtils.GOLD_BALL);
                    if (table == 2)
                        databaseReference.child(playerName).child(PesUtils.BALL_TYPE).setValue(PesUtils.LEGEND_BALL);

                    databaseReference.child(playerName).child(PesUtils.PLAYER_POSITION).setValue(tempPos);

                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Reads the whole asset "table<n>.json" with one read into a buffer sized by available(). It
     * returns null when opening or reading fails.
     */
    public String loadJSONFromAsset(int table) {
        String json = null;
        try {
            InputStream is = getAssets().open("table" + table + ".json");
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
