/*
 * Checks that AdManager.ExitDialog, built with an intent, starts it exactly once from the given
 * activity. Built with null, or with only the activity and then shown, it starts nothing.
 */
package drarolin.sloat.watchvideo.statusvideo.LandScape_Video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerExitDialogTest {

    @Test
    public void startsTheIntentItIsGivenOnceAndNothingWithoutOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Intent intent = new Intent(activity, Activity.class).putExtra("CategoryId", 3);

        // No show() is called here, so building the dialog is what starts the intent.
        new AdManager.ExitDialog(activity, intent);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, started.getIntExtra("CategoryId", 0));
        // An empty queue after the first intent proves the intent was started only once.
        assertNull(shadowOf(activity).getNextStartedActivity());

        new AdManager.ExitDialog(activity, null);
        new AdManager.ExitDialog(activity).show();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
