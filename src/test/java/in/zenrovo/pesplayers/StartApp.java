/*
 * Launches the app the way Android would in Robolectric. The package's launcher intent is opened
 * first, and simulated time on the paused main looper is advanced so the first screen can start
 * the next. That started intent is then opened the same way, and its window is drawn to a PNG.
 * Both openings go through open, which idles the main looper so work posted during setup has run
 * before the activity is returned.
 */
package in.zenrovo.pesplayers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app as Android would, lets the splash pass, then prints the name of the
 * screen it opened and writes a picture of it to target/start.png. Run with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launcher);
        // Runs everything posted with a delay of up to 1100 ms; anything due later stays queued,
        // and no next activity would be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // getNextStartedActivity only returns the intent the splash passed to startActivity, and
        // nothing has been created from it yet, so open builds that activity here.
        Activity screen = open(shadowOf(splash).getNextStartedActivity());
        System.out.println(screen.getClass().getSimpleName());

        View decor = screen.getWindow().getDecorView();
        // The decor's size comes from the layout done in setup; a width or height of zero makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
