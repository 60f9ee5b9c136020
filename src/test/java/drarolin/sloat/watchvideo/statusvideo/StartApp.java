/*
 * Launches the manifest's launcher activity against the local StubServer and records what it
 * shows. Settings are pointed at the server first. The launcher class is then taken from the
 * package manager's launch intent and built through Robolectric. The main looper is pumped for a
 * while so that network answers reach the screen. Last, the visible view tree is walked for texts
 * and drawn into a bitmap.
 */
package drarolin.sloat.watchvideo.statusvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.server.StubServer;

/**
 * The README's start command: `mvn -o test -Dtest=StartApp`. It starts the server stand-in, points the
 * settings at it, launches the manifest's LAUNCHER activity through the real Application, and prints
 * what the screen shows (target/start-screen.png is a screenshot of it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Must run before the activity is built: pointAppAt rebuilds the API clients from the new
        // settings, so the activity's first calls go to the local server.
        StubServer.pointAppAt();
        System.out.println("server stand-in: " + StubServer.get().url());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent names the class only by string, so it is loaded by name and narrowed
        // to Activity for buildActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // A wall-clock loop of about 6000 ms, or about 60 rounds. Each 100 ms sleep gives the
        // server's HTTP threads time to answer, and idle() then runs the callbacks they posted to
        // the main looper.
        long end = System.currentTimeMillis() + 6000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + launcher.getSimpleName() + " shows ==");
        print(root);
        // Measures and lays out the decor view at exactly 1080x1920, the size of the bitmap below,
        // so drawing fills it at those bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/start-screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: target/start-screen.png");
    }

    /**
     * A depth-first walk that prints each non-empty TextView text. isShown is false when the view
     * or any ancestor is hidden, and then the whole subtree is skipped.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
