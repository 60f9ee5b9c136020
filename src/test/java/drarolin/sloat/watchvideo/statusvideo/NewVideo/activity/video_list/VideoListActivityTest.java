/*
 * Tests the video list screen for category 1 "Love". Setup starts the server, waits for the
 * languages, builds ActivityVideoList and waits for its first page. Tests read the fields
 * videoItems, page, noMoreData and tagId directly, and count videos with videoCount so "AD" rows
 * are left out. They cover the first page and opening the detail screen, paging to a short last
 * page, sort and tag taps restarting at page one, and failed or error loads. The failure test
 * restores the server in a finally block.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_detail.ActivityVideoDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;
import drarolin.sloat.watchvideo.statusvideo.R;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list.JokesTestServer;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    private ActivityVideoList activity;

    @Before
    public void openLoveCategory() throws Exception {
        // Started before every test, so each one begins on the usual server even if an earlier
        // test repointed it.
        JokesTestServer.start();
        JokesTestServer.waitForLanguages();
        // As app.ui.videolist.CategoryFragment builds it for category 1 "Love" (22 videos).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoList.class);
        intent.putExtra("CategoryId", 1);
        intent.putExtra("CategoryName", "Love");
        activity = Robolectric.buildActivity(ActivityVideoList.class, intent).setup().get();
        waitForLoad();
    }

    /**
     * Each call gives 50 ms of looper time and then 50 ms of real time, so background loads and
     * their main-thread callbacks both advance.
     */
    private static void pause() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }

    /**
     * The leading pause lets the load start and show the loader before the loop reads it. The
     * trailing pause runs work posted after the loader hides.
     */
    private void waitForLoad() throws InterruptedException {
        pause();
        for (int i = 0; i < 100 && activity.loaderLayout.getVisibility() == View.VISIBLE; i++)
            pause();
        pause();
    }

    /**
     * Every item's name must be non-null here, since equals is called on it. Ad rows are the items
     * named "AD".
     */
    private int videoCount() {
        int count = 0;
        for (ModelVideo video : activity.videoItems)
            if (!video.getName().equals("AD"))
                count++;
        return count;
    }

    @Test
    public void showsServerVideosAndOpensDetail() throws Exception {
        assertEquals("Love", activity.getSupportActionBar().getTitle());
        // 15 videos make one full page.
        assertEquals(15, videoCount());
        assertEquals("AD", activity.videoItems.get(3).getName());
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rcvList);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        ModelVideo first = activity.videoItems.get(0);
        assertEquals(first.getName(), ((TextView) row.findViewById(R.id.txtVideoTitle)).getText().toString());

        row.findViewById(R.id.layoutItemClicked).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityVideoDetail.class.getName(), started.getComponent().getClassName());
        assertEquals(first.getId(), ((ModelVideo) started.getSerializableExtra("VideoListData")).getId());
    }

    @Test
    public void pagesUntilShortPageThenSortAndTagRestartAtPageOne() throws Exception {
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rcvList);
        // Scrolling to the last row makes the list request page 2.
        rows.scrollToPosition(activity.videoItems.size() - 1);
        waitForLoad();
        // 22 videos: the second page brings 7, fewer than 15, so it is the last.
        assertEquals(2, activity.page);
        // 15 videos plus 7 gives 22. Since 7 is fewer than 15, noMoreData is set.
        assertEquals(22, videoCount());
        assertTrue(activity.noMoreData);

        // The sort tap resets page to 1 and clears noMoreData. Only the first two videos are
        // checked for falling view counts.
        activity.findViewById(R.id.btnPopular).performClick();
        waitForLoad();
        assertEquals(1, activity.page);
        assertEquals(15, videoCount());
        assertFalse(activity.noMoreData);
        assertTrue(activity.videoItems.get(0).getViewCounter() >= activity.videoItems.get(1).getViewCounter());

        // Tag 2 = English: fewer than 15 videos of the category.
        RecyclerView tags = (RecyclerView) activity.findViewById(R.id.trending_tags);
        tags.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitForLoad();
        assertEquals(1, activity.page);
        // The tag at adapter position 2 is stored as the string "2".
        assertEquals("2", activity.tagId);
        assertTrue(videoCount() < 15);
        assertTrue(activity.noMoreData);
    }

    @Test
    public void aFailedOrErrorLoadHidesTheLoaderAndSaysNoVideo() throws Exception {
        try {
            // Nothing listens on port 1, so the popular page fails; latest then gets a 404.
            JokesTestServer.pointStatusAppAt("http://127.0.0.1:1/");
            // The popular tap targets an address nobody answers, yet the loader must still hide
            // and the message must appear.
            activity.findViewById(R.id.btnPopular).performClick();
            waitForLoad();
            assertEquals(View.GONE, activity.loaderLayout.getVisibility());
            assertEquals("No Video Found !!", activity.messageText.getText().toString());
            JokesTestServer.pointStatusAppAt(StubServer.get().url() + "missing/");
            // The latest tap reaches a server that answers with an error, and the message must
            // stay visible.
            activity.findViewById(R.id.btnLatest).performClick();
            waitForLoad();
            assertEquals(View.VISIBLE, activity.messageText.getVisibility());
        } finally {
            JokesTestServer.start();
        }
    }
}
