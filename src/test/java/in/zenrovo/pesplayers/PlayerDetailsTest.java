/*
 * Checks the player detail and scout screens against players in the bundled file, each reached by
 * its index passed as the int extra playerKey. The ImageServer rule points image URLs at a
 * loopback server that records each path, so image loads can be counted without network access.
 * The first test writes club and nation entries into Firebase so the screen can match badges by
 * name, and clearBadges removes them after every test. The open, card, text and assertSameImage
 * helpers come from PlayerListsTest.
 */
package in.zenrovo.pesplayers;

import static in.zenrovo.pesplayers.PlayerListsTest.assertSameImage;
import static in.zenrovo.pesplayers.PlayerListsTest.card;
import static in.zenrovo.pesplayers.PlayerListsTest.open;
import static in.zenrovo.pesplayers.PlayerListsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import in.zenrovo.pesplayers.activity.ScoutDetailsActivity;
import in.zenrovo.pesplayers.activity.ScoutListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerDetailsTest {
    @Rule
    public final ImageServer images = new ImageServer();

    @After
    public void clearBadges() {
        // Setting both nodes to null removes the entries a test wrote, so later tests start
        // without them.
        FirebaseDatabase.getInstance().getReference().child("clubs").setValue(null);
        FirebaseDatabase.getInstance().getReference().child("nations").setValue(null);
    }

    @Test
    public void detailsShowThePlayerAndFetchBadgeAndFlagByName() throws Exception {
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // Two clubs are written, but only one badge may be fetched: the exact count of three
        // requests below fails if the Milan entry also leads to a download.
        root.child("clubs").child("1").child("name").setValue("Milan");
        root.child("clubs").child("1").child("image").setValue("milan.png");
        root.child("clubs").child("2").child("name").setValue("barcelona");
        root.child("clubs").child("2").child("image").setValue("barcelona.png");
        root.child("nations").child("1").child("name").setValue("Argentina");
        root.child("nations").child("1").child("image").setValue("argentina.png");

        // Index 0 of the bundled file is Lionel Ortega.
        ScoutDetailsActivity activity = open(ScoutDetailsActivity.class, new Intent().putExtra("playerKey", 0));
        assertEquals("Lionel Ortega", activity.getSupportActionBar().getTitle());
        assertEquals("Lionel Ortega", text(activity.getWindow().getDecorView(), R.id.tvName));
        assertEquals("Height:170cm", text(activity.getWindow().getDecorView(), R.id.tvHeight));
        assertEquals("Overall rating: 91", text(activity.getWindow().getDecorView(), R.id.tvLevel));
        assertEquals("Foot: Left foot", text(activity.getWindow().getDecorView(), R.id.tvFoot));
        // Club and country are shown in upper case, whatever case the player's data uses.
        assertEquals("Club: BARCELONA", text(activity.getWindow().getDecorView(), R.id.tvClub));
        assertEquals("Country: ARGENTINA", text(activity.getWindow().getDecorView(), R.id.tvCountry));
        assertEquals("55", text(activity.getWindow().getDecorView(), R.id.tvFinishing));
        assertEquals("97", text(activity.getWindow().getDecorView(), R.id.tvBodyControl));
        assertSameImage(activity, R.drawable.forward_bg, activity.findViewById(R.id.tvPosition).getBackground());
        assertSameImage(activity, R.drawable.left_foot, ((ImageView) activity.findViewById(R.id.ivFoot)).getDrawable());

        LinearLayout skills = activity.findViewById(R.id.playerSkills);
        // Five children: a heading followed by four skills, the last of which is Goal poacher.
        assertEquals(5, skills.getChildCount());
        assertEquals("Player skills", ((TextView) skills.getChildAt(0)).getText().toString());
        assertEquals("Goal poacher", ((TextView) skills.getChildAt(4)).getText().toString());

        // Image downloads finish off the main thread, so the loop sleeps 20 ms and idles the
        // looper up to 100 times (about two seconds) until three paths have arrived.
        for (int i = 0; i < 100 && images.requested.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(images.requested.contains("/players/lionel_ortega.png"));
        assertTrue(images.requested.contains("/clubs/barcelona.png"));
        assertTrue(images.requested.contains("/nations/argentina.png"));
        // Exactly three requests are expected: the player image, one club badge and one flag.
        assertEquals(3, images.requested.size());

        activity.findViewById(R.id.scoutList).performClick();
        Intent scouts = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoutListActivity.class.getName(), scouts.getComponent().getClassName());
        // The scout list receives the same index that the details screen was opened with.
        assertEquals(0, scouts.getIntExtra("playerKey", -1));
    }

    @Test
    public void ratingsAreColouredByTheirBand() {
        // Index 3 is the goalkeeper, which accounts for the gk_bg position label and the right
        // foot checked at the end.
        ScoutDetailsActivity activity = open(ScoutDetailsActivity.class, new Intent().putExtra("playerKey", 3));
        int[] views = {R.id.tvAttacking, R.id.tvBallControl, R.id.tvDribbling, R.id.tvLowPass, R.id.tvLoftedPass,
                R.id.tvSpeed, R.id.tvFinishing, R.id.tvPlaceKicking, R.id.tvSwerve, R.id.tvHeader};
        // These texts replace the shown ratings before checkRating runs, so the colours depend
        // only on them. The expected pairs are 4 forward_bg, " 5 " and 7 gk_bg, 8 and 10 mid_bg,
        // 11 and 70 forward_bg, 71 and 85 gk_bg, 86 mid_bg. The padded " 5 " must colour like 5.
        String[] ratings = {"4", " 5 ", "7", "8", "10", "11", "70", "71", "85", "86"};
        int[] colours = {R.drawable.forward_bg, R.drawable.gk_bg, R.drawable.gk_bg, R.drawable.mid_bg,
                R.drawable.mid_bg, R.drawable.forward_bg, R.drawable.forward_bg, R.drawable.gk_bg, R.drawable.gk_bg,
                R.drawable.mid_bg};
        for (int i = 0; i < views.length; i++) {
            ((TextView) activity.findViewById(views[i])).setText(ratings[i]);
        }
        activity.checkRating();
        for (int i = 0; i < views.length; i++) {
            assertSameImage(activity, colours[i], activity.findViewById(views[i]).getBackground());
        }
        assertSameImage(activity, R.drawable.gk_bg, activity.findViewById(R.id.tvPosition).getBackground());
        assertSameImage(activity, R.drawable.right_foot, ((ImageView) activity.findViewById(R.id.ivFoot)).getDrawable());
    }

    @Test
    public void scoutListShowsOneRowPerScoutEntry() {
        ScoutListActivity activity = open(ScoutListActivity.class, new Intent().putExtra("playerKey", 0));
        assertEquals("Lionel Ortega", activity.getSupportActionBar().getTitle());
        RecyclerView rows = activity.findViewById(R.id.scoutList);
        // Lionel Ortega has two scout entries, so the list has two rows.
        assertEquals(2, rows.getAdapter().getItemCount());

        View three = card(rows, 0);
        assertEquals("2", text(three, R.id.tvStar));
        assertEquals("Star Forward", text(three, R.id.tvSc1));
        assertEquals("Club Legend", text(three, R.id.tvSc3));
        // The first card has a third scout name, so tvSc3 is visible; the second card has only
        // two, and its tvSc3 must be GONE.
        assertEquals(View.VISIBLE, three.findViewById(R.id.tvSc3).getVisibility());

        View two = card(rows, 1);
        assertEquals("Team Captain", text(two, R.id.tvSc2));
        assertEquals(View.GONE, two.findViewById(R.id.tvSc3).getVisibility());
    }
}
