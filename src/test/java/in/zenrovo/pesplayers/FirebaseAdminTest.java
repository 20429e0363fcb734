/*
 * Runs the admin screens DatabaseCreator and DataTransfer under Robolectric against the Firebase
 * node at PLAYER_DETAILS and a loopback AddDetailsServer. That server's address replaces
 * PesUtils.baseUrl. Each test gets a fresh server before it runs. Afterwards the server is stopped
 * and the player node is cleared, so rows written by one test do not reach the next. read()
 * collects the stored children through a single-value listener and idles the main looper so the
 * callback has fired before it returns.
 */
package in.zenrovo.pesplayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pesdata.AddDetailsServer;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAdminTest {
    private final DatabaseReference players =
            FirebaseDatabase.getInstance().getReference().child(PesUtils.PLAYER_DETAILS);
    private AddDetailsServer server;

    @Before
    public void startServer() throws Exception {
        server = new AddDetailsServer(0);
        // The base URL is built from the port the server reports, so whatever the code under test
        // posts reaches this server.
        PesUtils.baseUrl = "http://127.0.0.1:" + server.port();
    }

    @After
    public void stopServer() {
        server.stop();
        // Setting the node to null deletes every player written during the test.
        players.setValue(null);
    }

    @Test
    public void creatorWritesEveryPlayerOfTheBundledTables() {
        // Running the creator's lifecycle writes the bundled tables, which the test expects to
        // hold four players.
        Robolectric.buildActivity(DatabaseCreator.class).setup();
        Map<String, Map<String, String>> stored = read();
        assertEquals(4, stored.size());

        // The child key for the name "J. Silva" is expected as "J_ Silva", while the stored name
        // field keeps the dot.
        Map<String, String> silva = stored.get("J_ Silva");
        assertEquals("J. Silva", silva.get(PesUtils.PLAYER_NAME));
        assertEquals(PesUtils.BLACK_BALL, silva.get(PesUtils.BALL_TYPE));
        assertEquals("CF", silva.get(PesUtils.PLAYER_POSITION));
        // Only the first 27 characters of the level list are compared, which covers its first
        // seven values.
        assertEquals("[70, 70, 70, 70, 70, 71, 71", silva.get(PesUtils.LEVEL).substring(0, 27));
        assertEquals("24", silva.get(PesUtils.AGE));
        assertEquals("175", silva.get(PesUtils.HEIGHT));
        assertEquals("78", silva.get(PesUtils.OVERALL));
        assertEquals("72", silva.get(PesUtils.PASS));
        assertEquals("80", silva.get(PesUtils.SHOT));
        assertEquals("65", silva.get(PesUtils.PHYSICAL));
        assertEquals("40", silva.get(PesUtils.DEFEND));
        assertEquals("88", silva.get(PesUtils.SPEED));
        assertEquals("86", silva.get(PesUtils.DRIBBLING));

        assertEquals("GK", stored.get("Marco Bianchi").get(PesUtils.PLAYER_POSITION));
        assertEquals(PesUtils.GOLD_BALL, stored.get("Tom Walker").get(PesUtils.BALL_TYPE));
        assertEquals("[0, 75, 75", stored.get("Tom Walker").get(PesUtils.LEVEL).substring(0, 10));
        assertEquals(PesUtils.LEGEND_BALL, stored.get("Diego Ramos").get(PesUtils.BALL_TYPE));
        // Splitting on commas counts the entries, so the legend's level list must hold 60 values.
        assertEquals(60, stored.get("Diego Ramos").get(PesUtils.LEVEL).split(",").length);
    }

    @Test
    public void transferPostsEveryStoredPlayerInOneRequest() {
        Robolectric.buildActivity(DatabaseCreator.class).setup();
        Robolectric.buildActivity(DataTransfer.class).setup();
        // Idling the main looper lets the transfer's callbacks finish before the server's counts
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        // All four rows travel in a single POST, not one request per player.
        assertEquals(1, server.posts());
        assertEquals(4, server.rows().size());
        // in the database's key order
        assertEquals("Diego Ramos", server.rows().get(0).get("playerKey").getAsString());
        JsonObject silva = server.rows().get(1);
        assertEquals("J_ Silva", silva.get("playerKey").getAsString());
        assertEquals("J. Silva", silva.get(PesUtils.PLAYER_NAME).getAsString());
        assertEquals("78", silva.get(PesUtils.OVERALL).getAsString());
        // The level string must arrive unchanged, equal to what the database holds under the same
        // key.
        assertEquals(read().get("J_ Silva").get(PesUtils.LEVEL), silva.get(PesUtils.LEVEL).getAsString());
    }

    @Test
    public void transferOfAnEmptyNodePostsAnEmptyArray() {
        Robolectric.buildActivity(DataTransfer.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing stored, the transfer still posts once, carrying an empty array.
        assertEquals(1, server.posts());
        assertEquals(0, server.rows().size());
    }

    @Test
    public void addUserReturnsTheAnswerOrNullWhenThePostFails() {
        // While the server is up, addUser returns the answer text. After stop() the POST fails,
        // and addUser returns null instead of throwing.
        assertEquals("{\"rows\":0}", UserModel.addUser(new JSONArray()));
        server.stop();
        assertNull(UserModel.addUser(new JSONArray()));
    }

    /** The children under playerDetails, read back as the app reads them. */
    @SuppressWarnings("unchecked")
    private Map<String, Map<String, String>> read() {
        final Map<String, Map<String, String>> stored = new HashMap<>();
        players.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Each child is read as a plain Map of field name to value and filed under its
                    // child key.
                    stored.put(child.getKey(), child.getValue(Map.class));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Without this idle the listener may not have run yet, and the map would come back empty.
        shadowOf(Looper.getMainLooper()).idle();
        return stored;
    }
}
