/*
 * Tests the video search screen against the server. A query lists only the matching videos, a row
 * opens the video detail screen, and a new query from the toolbar replaces the list. After a load
 * that fails with 404, a menu search pages through all 22 matches, and a new query resets to page
 * 1. waitForLoad alternates 50 ms of main-looper time with 50 ms real sleeps until the loader is
 * hidden; JokesTestServer.start() opens each test and restores the client after the 404 step.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.search_result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list.JokesTestServer;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_detail.ActivityVideoDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.VideoListModel;
import drarolin.sloat.watchvideo.statusvideo.R;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchResultVideoTest {

    private static void waitForLoad(SearchResultVideo activity) throws InterruptedException {
        // Always runs two rounds before it trusts a hidden loader, then stops once the loader is
        // no longer VISIBLE, with at most 100 rounds.
        for (int i = 0; i < 100 && (i < 2 || activity.loaderLayout.getVisibility() == View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @Test
    public void showsMatchesThenANewQueryFromTheMenu() throws Exception {
        JokesTestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultVideo.class);
        // The search term arrives as the search_string extra when the screen is created.
        intent.putExtra("search_string", "song");
        SearchResultVideo activity = Robolectric.buildActivity(SearchResultVideo.class, intent).setup().get();
        waitForLoad(activity);
        // "song": Love Song 1, Love Song 12 and Sad Song 1.
        assertEquals(3, activity.videoList.size());
        // Every listed name must contain the query word, so nothing unrelated gets through.
        for (ModelVideo video : activity.videoList)
            assertTrue(video.getName().contains("Song"));
        // Page 2 of the 22 love videos brings 7, so a page holds 15; three matches fill less than
        // one page, which ends paging at once.
        assertTrue(activity.noMoreData);

        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rcvList);
        // layoutItemClicked is the row's click target; the shadow records the detail intent it
        // starts.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutItemClicked).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityVideoDetail.class.getName(), started.getComponent().getClassName());

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.app_bar_search).getActionView();
        // Submitting from the menu must replace the three song results rather than add to them,
        // leaving the four Sad videos.
        search.setQuery("Sad", true);
        waitForLoad(activity);
        assertEquals(4, activity.videoList.size());
        for (ModelVideo video : activity.videoList)
            assertTrue(video.getName().startsWith("Sad"));
    }

    @Test
    public void failedLoadThenSearchPagesAndANewQueryRestartsAtPageOne() throws Exception {
        JokesTestServer.start();
        // The missing/ path makes the first request get a 404.
        JokesTestServer.pointStatusAppAt(StubServer.get().url() + "missing/");
        SearchResultVideo activity = Robolectric.buildActivity(SearchResultVideo.class,
                new Intent().putExtra("search_string", "love")).setup().get();
        waitForLoad(activity);
        // A 404: the empty message and no adapter yet.
        assertEquals(View.VISIBLE, activity.messageText.getVisibility());

        // Restores the working client before the menu search.
        JokesTestServer.start();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.app_bar_search).getActionView();
        search.setQuery("love", true);
        waitForLoad(activity);
        ((RecyclerView) activity.findViewById(R.id.rcvList)).scrollToPosition(14);
        waitForLoad(activity);
        // 22 "love" videos: page 2 brings 7 and ends paging.
        assertEquals(22, activity.videoList.size());
        assertTrue(activity.noMoreData);
        search.setQuery("sad", true);
        waitForLoad(activity);
        // Page back at 1 shows that the new query did not continue the love paging.
        assertEquals(1, activity.page);
        assertEquals(4, activity.videoList.size());
        // A response constructed with nothing set must leave the four sad results untouched.
        activity.onVideoListLoaded(new VideoListModel());
        assertEquals(4, activity.videoList.size());
    }
}
