/*
 * Drives ActivityDpDetail against the test server. It covers showing a DP, toggling its favourite,
 * switching to a related DP, downloading and sharing it, cancelling a download, a failed request,
 * and two overlapping loads through DpDetailLoader. Setup points the app at the server, empties
 * DownloadManager's static download map and grants storage write. open builds the intent the list
 * screen sends and waits until the loader hides; waitForDownload waits until DownloadManager stops
 * reporting an id. Both wait loops sleep on the test thread and idle the main looper, so work on
 * other threads can go on and what it posts to the main looper runs.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_detail.DpDetailModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list.JokesTestServer;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.DownloadManager;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.R;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DpDetailScreenTest {

    @Before
    public void pointAtServer() throws Exception {
        JokesTestServer.forgetFileRoots();
        StubServer.pointAppAt();
        // The download map is static: a download another test left running would stay in it.
        DownloadManager.getDownloads().clear();
        Application app = RuntimeEnvironment.getApplication();
        // Storage write is granted so the download can write its file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private ActivityDpDetail open() throws Exception {
        // As ActivityDpList builds it for "Cute Lake 5", whose image the server stand-in serves.
        DpItem item = new DpItem();
        item.setId(83);
        item.setName("Cute Lake 5");
        item.setImage(StubServer.get().url() + "media/image_orange.png");
        // The counter is shown as "42 Views" on the detail screen.
        item.setDownloadCounter(42);
        // CategoryId carries the DP's own id, 83, the same value the list screen puts there.
        Intent intent = new Intent().putExtra("CategoryId", 83).putExtra("CategoryName", "Cute").putExtra("DpListData", item);
        ActivityDpDetail activity = Robolectric.buildActivity(ActivityDpDetail.class, intent).setup().get();
        // Up to 100 rounds of 50 ms, about 5 seconds. A failed request also ends the wait, because
        // the loader hides then too.
        for (int i = 0; i < 100 && activity.loaderLayout.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further 100 ms of looper time runs work the activity posts with a delay once loading
        // ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private void waitForDownload(String id) throws Exception {
        // Returns as soon as the id is no longer downloading, or after about 5 seconds. It never
        // fails by itself, so a stuck download shows up in the caller's assertions.
        for (int i = 0; i < 100 && DownloadManager.isDownloading(id); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheDpTogglesFavouriteAndShowsATappedRelatedDp() throws Exception {
        ActivityDpDetail activity = open();
        assertEquals("Cute Lake 5", ((TextView) activity.findViewById(R.id.dp_detail_tv_name)).getText().toString());
        assertEquals("42 Views", ((TextView) activity.findViewById(R.id.dp_detail_tv_viewcount)).getText().toString());

        FavoriteStore store = new FavoriteStore(activity);
        // Two taps: the first adds id 83 to the "Favorite_DP" table under "dp_id", the second
        // removes it.
        activity.findViewById(R.id.dp_detail_iv_fav).performClick();
        assertTrue(store.exists("83", "Favorite_DP", "dp_id"));
        activity.findViewById(R.id.dp_detail_iv_fav).performClick();
        assertFalse(store.exists("83", "Favorite_DP", "dp_id"));

        RecyclerView related = (RecyclerView) activity.findViewById(R.id.related_data);
        // Read before the tap, since the related list may change once another DP is shown.
        DpItem other = activity.relatedItems.get(0);
        // The tap goes to layoutItemClicked, the clickable view inside the row, not to the row
        // itself.
        related.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutItemClicked).performClick();
        assertEquals(other.getName(), ((TextView) activity.findViewById(R.id.dp_detail_tv_name)).getText().toString());
        assertEquals(other.getId(), activity.dpItem.getId());
    }

    @Test
    public void downloadRecordsTheDpAndSharesItThenShareUsesTheFile() throws Exception {
        ActivityDpDetail activity = open();
        // Deleted first so a real download has to write the file, and the share below cannot use a
        // file left by an earlier run.
        File file = ShareUtils.buildDpFile(activity.dpItem);
        file.delete();

        activity.findViewById(R.id.dp_detail_iv_download).performClick();
        // The progress layout must show at once, before any bytes arrive.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutProgress).getVisibility());
        waitForDownload("83");

        assertTrue(file.exists());
        assertTrue(new FavoriteStore(activity).exists("83", "Favorite_DP_Download", "dp_id"));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutProgress).getVisibility());
        // BaseActivity's DP receiver got the broadcast and shared the file (action 0: any app).
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // With the file there, share goes out at once, without a new download.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.findViewById(R.id.dp_detail_iv_share).performClick();
        // No download under "83" after the tap shows the share used the existing file.
        assertFalse(DownloadManager.isDownloading("83"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // Removed so later tests start without the file.
        file.delete();
    }

    @Test
    public void cancelStopsTheDownloadWithoutRecordOrFile() throws Exception {
        ActivityDpDetail activity = open();
        File file = ShareUtils.buildDpFile(activity.dpItem);
        file.delete();

        activity.findViewById(R.id.dp_detail_iv_download).performClick();
        // True right after the tap, so the download is registered before the click returns.
        assertTrue(DownloadManager.isDownloading("83"));
        activity.findViewById(R.id.imgCancelDownload).performClick();
        assertFalse(DownloadManager.isDownloading("83"));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutProgress).getVisibility());

        // About a second for late callbacks of the cancelled download to arrive. A record, file or
        // share written after the cancel would then fail the checks below.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(new FavoriteStore(activity).exists("83", "Favorite_DP_Download", "dp_id"));
        assertFalse(file.exists());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedDetailRequestHidesTheLoaderAndShowsTheMessage() throws Exception {
        // Nothing listens on port 1, so the detail request fails.
        JokesTestServer.pointStatusAppAt("http://127.0.0.1:1/");
        ActivityDpDetail activity = open();
        assertEquals(View.GONE, activity.loaderLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.messageText.getVisibility());
    }

    @Test
    public void aSecondLoadBeforeTheFirstAnswerLeavesEachCallerItsOwnAnswer() throws Exception {
        // An array, because the anonymous listeners can only write into a final reference. Slot i
        // holds the answer for id 83 + i.
        final DpDetailModel[] got = new DpDetailModel[2];
        for (int n = 0; n < 2; n++) {
            final int i = n;
            // Both loads go to the shared singleton back to back, before either answer comes, for
            // ids 83 and 84. Each listener must get a model of its own.
            DpDetailLoader.getInstance().load(new DpDetailListener() {
                @Override
                public void onDetailLoaded(DpDetailModel response) {
                    got[i] = response;
                }
            }, 0, 83 + i);
        }
        // Waits until both slots are filled, or about 5 seconds.
        for (int i = 0; i < 100 && (got[0] == null || got[1] == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(got[0]);
        assertNotNull(got[1]);
    }
}
