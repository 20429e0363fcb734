/*
 * Checks the app's entry points under Robolectric. The launcher intent must resolve to
 * SplashScreen, which opens MainActivity and finishes at 1100 ms, and each home-screen button must
 * start its screen with the right extras. The splash test measures time with
 * SystemClock.uptimeMillis and moves the paused main looper forward by hand.
 */
package in.zenrovo.pesplayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import in.zenrovo.pesplayers.activity.AllPlayerActivity;
import in.zenrovo.pesplayers.activity.ClubList;
import in.zenrovo.pesplayers.activity.FilterActivity;
import in.zenrovo.pesplayers.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherSplashOpensHomeAfter1100ms() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("in.zenrovo.pesplayers");
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        // The time is taken before setup, so the wait is measured from when the splash was built.
        long created = SystemClock.uptimeMillis();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();

        // setup() draws a first frame, which moves the clock on a little
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1099 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // One more millisecond reaches 1100 ms, by which point the start of MainActivity and
        // finish() must both have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);

        // getNextStartedActivity takes the next recorded intent off the queue, so each click is
        // checked before the next button is pressed.
        home.findViewById(R.id.btnAllPlayers).performClick();
        assertEquals(AllPlayerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btnClubs).performClick();
        Intent clubs = shadow.getNextStartedActivity();
        assertEquals(ClubList.class.getName(), clubs.getComponent().getClassName());
        assertEquals("clubs", clubs.getStringExtra("mode"));

        home.findViewById(R.id.btnNations).performClick();
        Intent nations = shadow.getNextStartedActivity();
        assertEquals(ClubList.class.getName(), nations.getComponent().getClassName());
        assertEquals("nations", nations.getStringExtra("mode"));

        home.findViewById(R.id.btnFilter).performClick();
        assertEquals(FilterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
