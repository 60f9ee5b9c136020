/*
 * Drives ActivityDpList for the DP category "Cute" against the test server. It covers the
 * two-column grid and opening a DP, ad rows and paging, switching tags, failed loads, and a sort
 * tap. open waits for the languages first, since the list screens show them as tags, then starts
 * the activity and waits for its first page. waitForLoad polls until the loader hides, for at most
 * about 5 seconds, then idles 100 ms more for posted work.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_detail.ActivityDpDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list.JokesTestServer;
import drarolin.sloat.watchvideo.statusvideo.R;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DpListScreenTest {

    @Before
    public void pointAtServer() {
        StubServer.pointAppAt();
    }

    private ActivityDpList open() throws Exception {
        JokesTestServer.waitForLanguages();
        // As app.cache.ui.CategoryFragment builds it for the DP category "Cute" (22 DPs).
        Intent intent = new Intent().putExtra("CategoryId", 7).putExtra("CategoryName", "Cute");
        ActivityDpList activity = Robolectric.buildActivity(ActivityDpList.class, intent).setup().get();
        waitForLoad(activity);
        return activity;
    }

    private void waitForLoad(ActivityDpList activity) throws Exception {
        for (int i = 0; i < 100 && activity.loaderLayout.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void showsTheCategorysDpsInTwoColumnsAndOpensOne() throws Exception {
        ActivityDpList activity = open();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rcvListDp);
        // Two columns: plain DP cells take one span each.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        DpItem first = activity.dpItems.get(0);
        assertTrue(first.getName().startsWith("Cute "));
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(0);
        assertEquals(first.getName(), ((TextView) cell.itemView.findViewById(R.id.txtDpTitle)).getText().toString());

        // The click goes to layoutItemClicked, the clickable view inside the cell.
        cell.itemView.findViewById(R.id.layoutItemClicked).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDpDetail.class.getName(), started.getComponent().getClassName());
        // The detail screen gets the DP's own id under "CategoryId" and the whole DpItem under
        // "DpListData".
        assertEquals(first.getId(), started.getIntExtra("CategoryId", 0));
        assertEquals(first.getName(), ((DpItem) started.getSerializableExtra("DpListData")).getName());
    }

    @Test
    public void fullWidthAdBeforeEveryFourthDpAndPagingStopsAfterAShortPage() throws Exception {
        ActivityDpList activity = open();
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) ((RecyclerView) activity.findViewById(R.id.rcvListDp))
                .getLayoutManager()).getSpanSizeLookup();
        // 15 DPs with "AD" rows before the 5th, 9th and 13th: 18 rows; ads span both columns.
        assertEquals(18, activity.dpItems.size());
        for (int i = 0; i < 18; i++) {
            // Ad rows come after every four DPs: DPs at 0 to 3, an ad at 4, DPs at 5 to 8, an ad
            // at 9, DPs at 10 to 13, an ad at 14, DPs at 15 to 17. Each ad takes both spans, a DP
            // one.
            boolean ad = i == 4 || i == 9 || i == 14;
            assertEquals(ad, "AD".equals(activity.dpItems.get(i).getName()));
            assertEquals(ad ? 2 : 1, spans.getSpanSize(i));
        }

        // Called directly, as a scroll to the end would, to ask for page 2.
        activity.dpAdapter.onLoadMore();
        waitForLoad(activity);
        // Page 2 brings the last 7 DPs and one "AD" row; it is short, so paging stops.
        assertEquals(2, activity.page);
        // 15 + 7 gives 22 DPs, the whole category, in 26 rows.
        assertEquals(26, activity.dpItems.size());
        assertTrue(activity.noMoreData);
        // With noMoreData set, a further call loads nothing. The page stays 2 and a toast tells
        // the user.
        activity.dpAdapter.onLoadMore();
        assertEquals(2, activity.page);
        assertEquals("No More Dp !!", ShadowToast.getTextOfLatestToast());

        // Tag 2 = English starts again at page 1: its 11 DPs and 2 "AD" rows.
        RecyclerView tags = (RecyclerView) activity.findViewById(R.id.trending_tags);
        // Tapping a tag replaces the rows and does not append to them: 13 rows at page 1.
        tags.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitForLoad(activity);
        assertEquals(1, activity.page);
        assertEquals(13, activity.dpItems.size());
    }

    @Test
    public void aFailedOrErrorLoadHidesTheLoaderAndSaysNoDp() throws Exception {
        try {
            // Nothing listens on port 1, so the first load fails; a refresh then gets a 404.
            JokesTestServer.pointStatusAppAt("http://127.0.0.1:1/");
            ActivityDpList activity = open();
            assertEquals(View.GONE, activity.loaderLayout.getVisibility());
            // A failed first load still hides the loader and sets this message.
            assertEquals("No Dp Found !!", activity.messageText.getText().toString());
            JokesTestServer.pointStatusAppAt(StubServer.get().url() + "missing/");
            activity.onRefresh();
            waitForLoad(activity);
            assertEquals(View.GONE, activity.loaderLayout.getVisibility());
            assertEquals(View.VISIBLE, activity.messageText.getVisibility());
        } finally {
            // In finally, so it runs even when an assertion above fails.
            JokesTestServer.start();
        }
    }

    @Test
    public void aSortTapEmptiesTheGridBeforeItsPageComes() throws Exception {
        ActivityDpList activity = open();
        // The sort tap is followed at once by a scroll of the emptied grid, before the sorted page
        // arrives.
        activity.findViewById(R.id.btnPopular).performClick();
        ((RecyclerView) activity.findViewById(R.id.rcvListDp)).scrollBy(0, 400);
        waitForLoad(activity);
        // 18 rows, one page, so the scroll did not add a second page on top of the sorted one.
        assertEquals(18, activity.dpItems.size());
    }
}
