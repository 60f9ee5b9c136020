/*
 * Robolectric tests for smaller screens, none of which uses the stub server. WASocialAppAct lists
 * files from a statuses folder on external storage, saves one and shares it, and shows a message
 * when there is nothing to list. SetAct clears both watch histories. MeDevAct opens a store search
 * link and finishes. Files and preferences are written directly before each screen starts.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.ActivityHelper;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list.JokesTestServer;
import drarolin.sloat.watchvideo.statusvideo.R;

@RunWith(RobolectricTestRunner.class)
public class VideoAppMoreScreensTest {

    @Test
    public void whatsAppStatusesAreListedAndCanBeSavedAndShared() throws Exception {
        JokesTestServer.forgetFileRoots();
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        folder.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder, "a.jpg"));
        // Three bytes, so the saved copy can be checked by its length.
        out.write(new byte[]{1, 2, 3});
        out.close();
        new File(folder, "b.mp4").createNewFile();
        // The .nomedia file must be left out: only the image and the video make the two rows
        // asserted below.
        new File(folder, ".nomedia").createNewFile();

        WASocialAppAct activity = Robolectric.buildActivity(WASocialAppAct.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcvList);
        // Unspecified measure then a full-screen layout, so both rows are attached as children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.txtMessage).getVisibility());

        View row = list.getChildAt(0);
        // Row order is not relied on, so the image row is picked by its "Image" label.
        if (!((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals("Image")) {
            row = list.getChildAt(1);
        }
        row.findViewById(R.id.btnSave).performClick();
        // Saving is expected to copy the file, under the same name, into a folder at the root of
        // external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "Way2Status/a.jpg");
        assertEquals(3, saved.length());

        row.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share goes through a chooser, so the send intent itself is read from its
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("a.jpg"));
    }

    @Test
    public void withoutWhatsAppStatusesItSaysSo() {
        WASocialAppAct activity = Robolectric.buildActivity(WASocialAppAct.class).setup().get();
        // With no statuses folder, the message shows and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtMessage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rcvList).getVisibility());
    }

    @Test
    public void settingsClearTheWatchHistory() {
        // The activity is built without setup, only as a Context to write the histories before the
        // screen starts.
        ActivityHelper prefs = new ActivityHelper(Robolectric.buildActivity(SetAct.class).get());
        prefs.put("PortraitWatchHistory", "[{\"id\":1}]");
        prefs.put("LandscapeWatchHistory", "[{\"id\":2}]");

        SetAct activity = Robolectric.buildActivity(SetAct.class).setup().get();
        activity.findViewById(R.id.mRelClearHistory).performClick();
        // Idling lets any posted clearing work run; both keys must end as empty strings.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", prefs.get("PortraitWatchHistory"));
        assertEquals("", prefs.get("LandscapeWatchHistory"));
    }

    @Test
    public void developerPageOpensTheStoresDeveloperLink() {
        MeDevAct activity = Robolectric.buildActivity(MeDevAct.class).setup().get();
        // No tap is needed: setup alone is expected to start the view intent and finish the
        // activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The developer name from string resources is appended to the store search URI.
        assertEquals("market://search?q=pub:" + activity.getString(R.string.developerName), intent.getDataString());
        assertTrue(activity.isFinishing());
    }
}
