/*
 * Tests the jokes search screen against the server. A query lists only the matching jokes, with
 * thumbnails loaded. After a load that fails with 404, a search from the menu pages to the end,
 * and a new query goes back to page 1. Each test calls JokesTestServer.start() first to clear
 * shared static state. waitForLoad advances the main looper in 50 ms steps, sleeping real time
 * between them, until the loader is hidden.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.search_result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import drarolin.sloat.watchvideo.statusvideo.R;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list.JokesTestServer;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesListResponse;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchResultJokesTest {

    @Test
    public void showsTheJokesMatchingTheSearch() throws Exception {
        JokesTestServer.start();
        // The query goes in as the search_string extra, which the screen reads when it is created.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultJokes.class);
        intent.putExtra("search_string", "coffee");
        SearchResultJokes activity = Robolectric.buildActivity(SearchResultJokes.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcvList);
        ImageView image = null;
        // Waits until the first row's image has a drawable, which needs both the list response and
        // the image load. The view holder is looked up again each round because rows exist only
        // after the data arrives.
        for (int i = 0; i < 100 && (image == null || image.getDrawable() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            if (list.findViewHolderForAdapterPosition(0) != null)
                image = (ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgThumbDp);
        }

        // Funny Coffee 2, Funny Coffee 13 and Office Coffee 2 (jokes only, newest first).
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 0 holds the newest match.
        TextView title = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtDpTitle);
        assertEquals("Office Coffee 2", title.getText().toString());
        assertNotNull(image.getDrawable());
    }

    private static void waitForLoad(SearchResultJokes activity) throws InterruptedException {
        // The first two rounds always run, so a loader not yet shown at the first check is not
        // mistaken for a finished load. After that the loop stops once the loader leaves VISIBLE,
        // with at most 100 rounds.
        for (int i = 0; i < 100 && (i < 2 || activity.loaderLayout.getVisibility() == View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @Test
    public void failedLoadThenSearchPagesAndANewQueryRestartsAtPageOne() throws Exception {
        JokesTestServer.start();
        // Pointing at missing/ makes the screen's first request get a 404.
        JokesTestServer.pointStatusAppAt(StubServer.get().url() + "missing/");
        SearchResultJokes activity = Robolectric.buildActivity(SearchResultJokes.class,
                new Intent().putExtra("search_string", "funny")).setup().get();
        waitForLoad(activity);
        // A 404: the empty message and no adapter yet.
        assertEquals(View.VISIBLE, activity.messageText.getVisibility());

        // Points the client back at the working server before the next query.
        JokesTestServer.start();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.app_bar_search).getActionView();
        search.setQuery("funny", true);
        waitForLoad(activity);
        // Calls the adapter's last-item hook directly to request page 2, as reaching the end of
        // the list would.
        activity.adapter.onLastItemBound();
        waitForLoad(activity);
        // 22 "funny" jokes: page 2 brings 7 and ends paging.
        assertEquals(22, activity.jokes.size());
        assertTrue(activity.noMoreItems);
        search.setQuery("coffee", true);
        waitForLoad(activity);
        // Page back at 1 shows that the new query did not carry on the old paging.
        assertEquals(1, activity.page);
        assertEquals(3, activity.jokes.size());
        // A response constructed with nothing set must leave the three loaded jokes in place.
        activity.onJokesLoaded(new JokesListResponse());
        assertEquals(3, activity.jokes.size());
    }
}
