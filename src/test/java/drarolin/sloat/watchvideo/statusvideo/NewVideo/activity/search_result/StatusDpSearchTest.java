/*
 * Tests the status and dp search screens against the server. Results must match the query, and
 * tapping a row opens its detail screen with the tapped item as a serializable extra. After a 404
 * load, a menu search pages through all 22 matches, and a new query goes back to page 1. The
 * @Before method calls StubServer.pointAppAt() for every test. waitForLoad watches the screen's
 * loader layout, and findSearchView walks the toolbar to reach the search widget, which has no
 * fixed id.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.search_result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_detail.ActivityDpDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list.JokesTestServer;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.status_detail.ActivityStatusDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpListModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.Statusitem;
import drarolin.sloat.watchvideo.statusvideo.R;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatusDpSearchTest {

    @Before
    public void pointAtServer() {
        StubServer.pointAppAt();
    }

    /**
     * Polls while the loader is visible: a 50 ms real sleep lets the server reply, then every
     * main-looper task already due runs, for up to 100 rounds. The final 100 ms of looper time
     * runs work posted with a short delay after the loader hides.
     */
    private void waitForLoad(LinearLayout loader) throws Exception {
        for (int i = 0; i < 100 && loader.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Depth-first search that returns the first SearchView under view, or null when the tree holds
     * none.
     */
    private SearchView findSearchView(View view) {
        if (view instanceof SearchView)
            return (SearchView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void statusSearchShowsMatchesTakesANewQueryAndOpensTheDetail() throws Exception {
        // The Intent carries only the extra; buildActivity fills in the component.
        SearchResultStatus activity = Robolectric.buildActivity(SearchResultStatus.class,
                new Intent().putExtra("search_string", "boss")).setup().get();
        waitForLoad(activity.loaderLayout);
        // Checked as non-empty first, so the loop below cannot pass with no items.
        assertTrue(activity.statusList.size() > 0);
        for (Statusitem item : activity.statusList)
            assertTrue(item.getText().toLowerCase().contains("boss"));

        // A new query from the toolbar must replace the boss matches with smile matches only.
        findSearchView(activity.findViewById(R.id.toolbar)).setQuery("smile", true);
        waitForLoad(activity.loaderLayout);
        assertTrue(activity.statusList.size() > 0);
        for (Statusitem item : activity.statusList)
            assertTrue(item.getText().toLowerCase().contains("smile"));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcvList);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutItemClicked).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityStatusDetail.class.getName(), started.getComponent().getClassName());
        // The detail screen must receive the tapped row's item under StatusListData; the items are
        // compared by text, not by identity.
        assertEquals(activity.statusList.get(0).getText(), ((Statusitem) started.getSerializableExtra("StatusListData")).getText());
    }

    @Test
    public void dpSearchShowsMatchesAndOpensTheDetail() throws Exception {
        SearchResultDp activity = Robolectric.buildActivity(SearchResultDp.class,
                new Intent().putExtra("search_string", "panda")).setup().get();
        waitForLoad(activity.loaderLayout);
        // Three dp items match "panda".
        assertEquals(3, activity.dpItems.size());
        for (DpItem item : activity.dpItems)
            assertTrue(item.getName().contains("Panda"));

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rcvList);
        // Taps the second cell, so the check shows the extra comes from the tapped item and not
        // always from the first.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layoutItemClicked).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDpDetail.class.getName(), started.getComponent().getClassName());
        // Ids are compared, so the detail screen gets the same dp that was tapped.
        assertEquals(activity.dpItems.get(1).getId(), ((DpItem) started.getSerializableExtra("DpListData")).getId());
    }

    // A 404 leaves the empty message and no adapter; a search pages to the end of "attitude" /
    // "cute" (22 each), then a new query starts at page 1.
    @Test
    public void statusSearchSurvivesAFailedLoadAndANewQueryRestartsAtPageOne() throws Exception {
        // The missing/ path makes the first status request get a 404.
        JokesTestServer.pointStatusAppAt(StubServer.get().url() + "missing/");
        SearchResultStatus activity = Robolectric.buildActivity(SearchResultStatus.class,
                new Intent().putExtra("search_string", "attitude")).setup().get();
        waitForLoad(activity.loaderLayout);
        assertEquals(View.VISIBLE, activity.messageText.getVisibility());

        // Points the client back at the working server before searching again.
        JokesTestServer.start();
        SearchView search = findSearchView(activity.findViewById(R.id.toolbar));
        search.setQuery("attitude", true);
        waitForLoad(activity.loaderLayout);
        // Requests page 2 directly through the adapter's load-more hook.
        activity.adapter.onLoadMore();
        waitForLoad(activity.loaderLayout);
        // The 22 attitude statuses arrive over two pages, and the short second page ends paging.
        assertEquals(22, activity.statusList.size());
        assertTrue(activity.noMoreData);
        search.setQuery("boss", true);
        waitForLoad(activity.loaderLayout);
        // Page back at 1 shows that the boss query did not continue the attitude paging.
        assertEquals(1, activity.page);
        assertEquals(3, activity.statusList.size());
    }

    @Test
    public void dpSearchSurvivesAFailedLoadAndANewQueryRestartsAtPageOne() throws Exception {
        // Same 404 setup, this time for the dp search screen.
        JokesTestServer.pointStatusAppAt(StubServer.get().url() + "missing/");
        SearchResultDp activity = Robolectric.buildActivity(SearchResultDp.class,
                new Intent().putExtra("search_string", "cute")).setup().get();
        waitForLoad(activity.loaderLayout);
        // After the 404 the dp screen shows its empty message through messageView.
        assertEquals(View.VISIBLE, activity.messageView.getVisibility());

        JokesTestServer.start();
        SearchView search = findSearchView(activity.findViewById(R.id.toolbar));
        search.setQuery("cute", true);
        waitForLoad(activity.loaderLayout);
        // Asks for page 2 of "cute" through the adapter.
        activity.adapter.onLoadMore();
        waitForLoad(activity.loaderLayout);
        assertEquals(22, activity.dpItems.size());
        // Reaching all 22 cute items sets lastPageReached.
        assertTrue(activity.lastPageReached);
        search.setQuery("panda", true);
        waitForLoad(activity.loaderLayout);
        assertEquals(1, activity.page);
        assertEquals(3, activity.dpItems.size());
        // A model constructed with nothing set must not clear the three panda results.
        activity.onDpListLoaded(new DpListModel());
        assertEquals(3, activity.dpItems.size());
    }
}
