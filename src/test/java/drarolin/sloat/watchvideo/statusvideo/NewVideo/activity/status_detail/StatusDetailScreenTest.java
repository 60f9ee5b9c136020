/*
 * Drives the status detail screen under Robolectric with an intent that carries an out-of-date
 * copy of status 27, and polls the main looper until the loader hides. It then checks the text and
 * view count the server returned. With the same activity it toggles favourite and download and
 * reads the results back through FavoriteStore tables, then checks the share chooser. Every later
 * step relies on the load having finished, because the stored rows and the shared text must carry
 * the server's text.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.status_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.Statusitem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.R;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatusDetailScreenTest {

    @Before
    public void pointAtServer() {
        // Runs before each test, and the texts asserted below are the answers this server setup
        // gives.
        StubServer.pointAppAt();
    }

    @Test
    public void showsTheStatusFromTheServerWithFavouriteDownloadAndShare() throws Exception {
        // As ActivityStatusList builds it; the list's copy is stale until getTextDetail answers.
        Statusitem item = new Statusitem();
        item.setId(27);
        item.setText("old text");
        Intent intent = new Intent().putExtra("CategoryId", 27).putExtra("CategoryName", "Attitude")
                .putExtra("StatusListData", item);
        ActivityStatusDetail activity = Robolectric.buildActivity(ActivityStatusDetail.class, intent).setup().get();
        TextView text = (TextView) activity.findViewById(R.id.txtStatusData);
        // Polls at most 100 times, 50 ms apart, which is about five seconds. The sleep lets the
        // background request finish, and idling the main looper runs its callback. If the load
        // never ends, the loop simply stops and the text assertion fails.
        for (int i = 0; i < 100 && activity.loaderLayout.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The intent carried "old text", so this match shows the screen displays the server's
        // answer rather than the list's copy.
        assertEquals("Attitude: Boss is my rule no. 1", text.getText().toString());
        assertEquals("600 Views", ((TextView) activity.findViewById(R.id.txtDownloadCount)).getText().toString());

        FavoriteStore store = new FavoriteStore(activity);
        // The first click adds status 27 to Favorite_Status and the second removes it, and the
        // stored row holds the fresh server text.
        activity.findViewById(R.id.imgFav).performClick();
        assertTrue(store.exists("27", "Favorite_Status", "status_id"));
        assertEquals("Attitude: Boss is my rule no. 1", store.getFavorites().get(0).getText());
        activity.findViewById(R.id.imgFav).performClick();
        assertFalse(store.exists("27", "Favorite_Status", "status_id"));

        activity.findViewById(R.id.imgDow).performClick();
        assertTrue(store.exists("27", "Favorite_Status_Download", "status_id"));
        activity.findViewById(R.id.imgDow).performClick();
        assertFalse(store.exists("27", "Favorite_Status_Download", "status_id"));

        // Share wraps the send intent in a chooser, and the inner intent carries the status text
        // as EXTRA_TEXT.
        activity.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Attitude: Boss is my rule no. 1", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
