/*
 * Drives the list screens against the bundled player file under Robolectric: the all-players grid,
 * the club and nation lists, the per-club player list and the filter screen. open builds an
 * activity through setup and idles the main looper. card binds one adapter position into a fresh
 * view holder, so a row can be read without laying out the RecyclerView. shown collects the names
 * on every card in order, and find walks the view tree for the first SearchView. The ImageServer
 * rule keeps image loads on a loopback server.
 */
package in.zenrovo.pesplayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import in.zenrovo.pesplayers.activity.AllPlayerActivity;
import in.zenrovo.pesplayers.activity.ClubList;
import in.zenrovo.pesplayers.activity.ClubWisePlayerList;
import in.zenrovo.pesplayers.activity.FilterActivity;
import in.zenrovo.pesplayers.activity.ScoutDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PlayerListsTest {
    @Rule
    public final ImageServer images = new ImageServer();

    @Test
    public void allPlayersGridShowsEveryPlayerAndOpensDetails() {
        AllPlayerActivity activity = open(AllPlayerActivity.class, new Intent());
        RecyclerView grid = activity.findViewById(R.id.playerList);
        // The bundled file holds seven players, indices 0 to 6.
        assertEquals(7, grid.getAdapter().getItemCount());

        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View first = card(grid, 0);
        assertEquals("Lionel Ortega", text(first, R.id.tvName));
        assertEquals("CF", text(first, R.id.tvLevel));
        assertEquals("91", text(first, R.id.tvRating));
        assertSameImage(activity, R.drawable.forward_bg, first.findViewById(R.id.tvLevel).getBackground());
        // The ball type picks the card background: Lionel Ortega's gold ball gives goldball, and
        // J. Silva at index 2 gives blackball.
        assertSameImage(activity, R.drawable.goldball, ((ImageView) first.findViewById(R.id.bg)).getDrawable());

        View silva = card(grid, 2);
        assertSameImage(activity, R.drawable.blackball, ((ImageView) silva.findViewById(R.id.bg)).getDrawable());
        View keeper = card(grid, 3);
        assertSameImage(activity, R.drawable.gk_bg, keeper.findViewById(R.id.tvLevel).getBackground());

        silva.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoutDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Clicking a card passes its adapter position as playerKey, here 2 for J. Silva.
        assertEquals(2, details.getIntExtra("playerKey", -1));
    }

    @Test
    public void aRecycledCardTakesNoImageFromItsEarlierPlayer() {
        RecyclerView grid = open(AllPlayerActivity.class, new Intent()).findViewById(R.id.playerList);
        List<Runnable> downloads = new ArrayList<>();
        // Download tasks are queued instead of run, so the test decides when each one finishes.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        // Binding the same holder to player 0 and then to player 1 reproduces recycling, and
        // leaves two downloads queued.
        grid.getAdapter().bindViewHolder(holder, 0);
        grid.getAdapter().bindViewHolder(holder, 1);

        // the first player's download ends while the second one's still waits
        downloads.get(0).run();
        // The first player's finished download must not put its image on a card now bound to
        // player 1, so the image view stays GONE.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.ivImage).getVisibility());
    }

    @Test
    public void clubAndNationNamesAreSortedAndOpenTheirPlayers() {
        ClubList clubs = open(ClubList.class, new Intent().putExtra("mode", "clubs"));
        RecyclerView grid = clubs.findViewById(R.id.clubList);
        // There are 48 club entries and 44 nation entries, sorted by name. A leading space sorts
        // before any letter, so " AJAX" and " ALGERIA" come first and "GHANA" comes last.
        assertEquals(48, grid.getAdapter().getItemCount());
        View first = card(grid, 0);
        assertEquals(" AJAX", text(first, R.id.tvName));

        first.performClick();
        Intent players = shadowOf(clubs).getNextStartedActivity();
        assertEquals(ClubWisePlayerList.class.getName(), players.getComponent().getClassName());
        // The clicked name is passed unchanged as "key", leading space included, together with the
        // same mode.
        assertEquals(" AJAX", players.getStringExtra("key"));
        assertEquals("clubs", players.getStringExtra("mode"));

        ClubList nations = open(ClubList.class, new Intent().putExtra("mode", "nations"));
        RecyclerView nationGrid = nations.findViewById(R.id.clubList);
        assertEquals(44, nationGrid.getAdapter().getItemCount());
        assertEquals(" ALGERIA", text(card(nationGrid, 0), R.id.tvName));
        View last = card(nationGrid, 43);
        assertEquals("GHANA", text(last, R.id.tvName));
        last.performClick();
        assertEquals("nations", shadowOf(nations).getNextStartedActivity().getStringExtra("mode"));
    }

    @Test
    public void clubPlayersMatchTheKeyAndSearchNarrowsThem() {
        ClubWisePlayerList activity = open(ClubWisePlayerList.class,
                new Intent().putExtra("key", " BARCELONA").putExtra("mode", "clubs"));
        assertEquals(" BARCELONA", activity.getSupportActionBar().getTitle());
        // Only players whose club matches " BARCELONA" are listed, three of them here.
        assertEquals(Arrays.asList("Lionel Ortega", "J. Silva", "Diego Ramos"), shown(activity));

        SearchView search = searchView(activity);
        // The upper-case query "SILVA" still finds "J. Silva", so matching ignores case. The empty
        // query below brings back all three.
        search.setQuery("SILVA", false);
        assertEquals(Arrays.asList("J. Silva"), shown(activity));
        search.setQuery("", false);
        assertEquals(3, shown(activity).size());
    }

    @Test
    public void nationSearchStripsAccentsFromNamesButNotFromTheQuery() {
        ClubWisePlayerList activity = open(ClubWisePlayerList.class,
                new Intent().putExtra("key", " FRANCE").putExtra("mode", "nations"));
        // The query "eric" matches "Éric Dubois" because accents are removed from names before
        // comparing. "éric" finds nothing because the query keeps its accent.
        assertEquals(Arrays.asList("Éric Dubois"), shown(activity));

        searchView(activity).setQuery("eric", false);
        assertEquals(Arrays.asList("Éric Dubois"), shown(activity));
        searchView(activity).setQuery("éric", false);
        assertEquals(0, shown(activity).size());
    }

    @Test
    public void filterSpinnersAndSearchNarrowTheGridTogether() {
        FilterActivity activity = open(FilterActivity.class, new Intent());
        Spinner ball = activity.findViewById(R.id.spBall);
        Spinner position = activity.findViewById(R.id.spAdPos);
        SearchView search = searchView(activity);
        assertEquals(7, shown(activity).size());

        // The ball spinner, position spinner and search query combine, and each change re-filters
        // all seven players. Gold leaves three, and then CF leaves only Lionel Ortega. Going back
        // to All and choosing LWF gives J. Silva, so earlier choices do not linger.
        select(ball, "Gold");
        assertEquals(Arrays.asList("Lionel Ortega", "Tom Walker", "Kwame Mensah"), shown(activity));
        select(position, "CF");
        assertEquals(Arrays.asList("Lionel Ortega"), shown(activity));
        select(ball, "All");
        select(position, "LWF");
        assertEquals(Arrays.asList("J. Silva"), shown(activity));
        select(position, "All");
        // "j silva" matches "J. Silva". Adding the Legend ball then empties the list until the
        // query is cleared.
        search.setQuery("j silva", false);
        assertEquals(Arrays.asList("J. Silva"), shown(activity));
        select(ball, "Legend");
        assertEquals(0, shown(activity).size());
        search.setQuery("", false);
        assertEquals(Arrays.asList("Diego Ramos"), shown(activity));
    }

    @Test
    public void playerOutsideTheFileIsNull() {
        // Index 7 is past the seven players, so getPlayer returns null rather than throwing, while
        // index 2 is J. Silva.
        assertNull(PlayerListDB.getPlayer(RuntimeEnvironment.getApplication(), 7));
        assertEquals("J. Silva", PlayerListDB.getPlayer(RuntimeEnvironment.getApplication(), 2).getPlayerName());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling after setup lets work posted during creation run before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The card that the grid's adapter binds at that position. */
    @SuppressWarnings("unchecked")
    static View card(RecyclerView grid, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
        // Each call creates a new, unattached holder of view type 0 and binds it to the given
        // position.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    static void assertSameImage(Activity activity, int expected, Drawable actual) {
        // Drawables loaded from the same resource share a constant state, so comparing constant
        // states tells whether two images come from the same drawable.
        assertEquals(activity.getResources().getDrawable(expected).getConstantState(), actual.getConstantState());
    }

    private static void select(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are matched on their toString text, such as "Gold" or "CF". The looper is
            // idled afterwards so the selection listener's filtering has run.
            if (spinner.getItemAtPosition(i).toString().equals(label)) {
                spinner.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names on the cards of the player grid, in order. */
    private static List<String> shown(Activity activity) {
        // Idling first applies any pending filter result before the items are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.playerList);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            list.add(text(card(grid, i), R.id.tvName));
        }
        return list;
    }

    private static SearchView searchView(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    private static SearchView find(View view) {
        // Depth-first search that returns the first SearchView it meets, or null if the tree has
        // none.
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
