/*
 * Exercises the status list screen for one category: the first page and the ad rows mixed into it,
 * paging to a short last page, a tag tap restarting at page one, failed loads, and two screens
 * loading at once. Tests open ActivityStatusList with CategoryId 3 and wait through waitForLoad,
 * then read the activity's fields statusItems, statusAdapter, page, reachedEnd and messageText
 * directly. The failure test repoints the status base URL and restores it in a finally block, so
 * later tests see the usual server.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.status_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.status_detail.ActivityStatusDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.Statusitem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list.JokesTestServer;
import drarolin.sloat.watchvideo.statusvideo.R;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatusListScreenTest {

    @Before
    public void pointAtServer() {
        StubServer.pointAppAt();
    }

    /**
     * Waits for the languages before the activity is built, and returns the activity only once its
     * first page has loaded.
     */
    private ActivityStatusList open() throws Exception {
        JokesTestServer.waitForLanguages();
        // As app.status.fragments.CategoryFragment builds it for the category "Attitude" (22 texts).
        Intent intent = new Intent().putExtra("CategoryId", 3).putExtra("CategoryName", "Attitude");
        ActivityStatusList activity = Robolectric.buildActivity(ActivityStatusList.class, intent).setup().get();
        waitForLoad(activity);
        return activity;
    }

    /**
     * Package-private and static so other tests can reuse it. It polls up to 100 times at 50 ms
     * while the loader is visible. It then idles 100 ms of main-looper time, so work posted after
     * the loader hides also runs before any assertion.
     */
    static void waitForLoad(ActivityStatusList activity) throws Exception {
        for (int i = 0; i < 100 && activity.loaderLayout.getVisibility() == android.view.View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void showsTheCategorysStatusesAndOpensOneInTheDetail() throws Exception {
        ActivityStatusList activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcvListStatus);
        // Position 0 is a status row, because the first ad comes only before the fourth status.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        Statusitem first = activity.statusItems.get(0);
        assertTrue(first.getText().startsWith("Attitude: "));
        assertEquals(first.getText(), ((TextView) row.itemView.findViewById(R.id.txtStatusData)).getText().toString());

        // Favourite and download on the row toggle the status in their tables.
        FavoriteStore store = new FavoriteStore(activity);
        String id = String.valueOf(first.getId());
        // Each button adds its entry on the first click and removes it on the second. Clicking
        // both before either check tests the two tables independently of each other.
        row.itemView.findViewById(R.id.btnLike).performClick();
        row.itemView.findViewById(R.id.btnSave).performClick();
        assertTrue(store.exists(id, "Favorite_Status", "status_id"));
        assertTrue(store.exists(id, "Favorite_Status_Download", "status_id"));
        row.itemView.findViewById(R.id.btnLike).performClick();
        row.itemView.findViewById(R.id.btnSave).performClick();
        assertFalse(store.exists(id, "Favorite_Status", "status_id"));
        assertFalse(store.exists(id, "Favorite_Status_Download", "status_id"));

        // The row body opens the detail and passes the status id under the key "CategoryId", as
        // the comparison with first.getId() shows.
        row.itemView.findViewById(R.id.layoutItemClicked).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityStatusDetail.class.getName(), started.getComponent().getClassName());
        assertEquals(first.getId(), started.getIntExtra("CategoryId", 0));
        assertEquals("Attitude", started.getStringExtra("CategoryName"));
        assertEquals(first.getText(), ((Statusitem) started.getSerializableExtra("StatusListData")).getText());
    }

    @Test
    public void pagesOfFifteenWithAnAdBeforeEveryThirdUntilAShortLastPage() throws Exception {
        ActivityStatusList activity = open();
        // 15 statuses, an "AD" row before the 4th, 7th, 10th and 13th: 19 rows, paging goes on.
        assertEquals(19, activity.statusItems.size());
        // Index 3 holds the first ad row, after statuses 0, 1 and 2.
        assertEquals("AD", activity.statusItems.get(3).getText());
        // View type 1 marks an ad row and type 2 a status row.
        assertEquals(1, activity.statusAdapter.getItemViewType(3));
        assertEquals(2, activity.statusAdapter.getItemViewType(4));
        // A full page of 15 statuses leaves reachedEnd false, so paging may continue.
        assertEquals(false, activity.reachedEnd);

        // Binding the last row asks for page 2: 7 statuses and 2 "AD" rows, the last page.
        activity.statusAdapter.onLoadMore();
        waitForLoad(activity);
        assertEquals(2, activity.page);
        // 19 rows plus 7 statuses and 2 ads gives 28. Since 7 is fewer than 15, reachedEnd is set.
        assertEquals(28, activity.statusItems.size());
        assertTrue(activity.reachedEnd);

        // Once reachedEnd is set, a further request leaves page at 2 and only shows a toast.
        activity.statusAdapter.onLoadMore();
        assertEquals(2, activity.page);
        assertEquals("No More Status !!", ShadowToast.getTextOfLatestToast());

        // Tag 2 = English starts again at page 1: its 11 statuses and 3 "AD" rows.
        RecyclerView tags = (RecyclerView) activity.findViewById(R.id.trending_tags);
        tags.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitForLoad(activity);
        // The 14 rows replace the 28 instead of being added to them, and page is back at 1.
        assertEquals(1, activity.page);
        assertEquals(14, activity.statusItems.size());
    }

    @Test
    public void aFailedOrErrorLoadHidesTheLoaderAndSaysNoStatus() throws Exception {
        // The finally block restores the server even when an assertion fails.
        try {
            // Nothing listens on port 1, so the first load fails; a refresh then gets a 404.
            JokesTestServer.pointStatusAppAt("http://127.0.0.1:1/");
            ActivityStatusList activity = open();
            // A connection failure must still hide the loader and show "No Status Found !!" rather
            // than leave the screen spinning.
            assertEquals(android.view.View.GONE, activity.loaderLayout.getVisibility());
            assertEquals("No Status Found !!", activity.messageText.getText().toString());
            JokesTestServer.pointStatusAppAt(StubServer.get().url() + "missing/");
            // The refresh reaches a server whose answer is an error, and the message must stay
            // visible.
            activity.onRefresh();
            waitForLoad(activity);
            assertEquals(android.view.View.VISIBLE, activity.messageText.getVisibility());
        } finally {
            // Puts the status app back on the usual server for the tests that follow.
            JokesTestServer.start();
        }
    }

    @Test
    public void twoScreensOpenedAtOnceGetOnePageEachAndASortTapEmptiesTheList() throws Exception {
        JokesTestServer.waitForLanguages();
        Intent intent = new Intent().putExtra("CategoryId", 3).putExtra("CategoryName", "Attitude");
        // Built without waiting, so its load runs alongside the second screen's load inside
        // open(). Each screen then holds exactly one page of 19 rows, not a page from the other
        // request as well.
        ActivityStatusList first = Robolectric.buildActivity(ActivityStatusList.class, intent).setup().get();
        ActivityStatusList second = open();
        waitForLoad(first);
        assertEquals(19, first.statusItems.size());
        assertEquals(19, second.statusItems.size());

        // After the sort tap and a 400 px scroll, the count is again 19. So the sorted page
        // replaced the old rows, and no extra page was appended by the time the load ended.
        second.findViewById(R.id.btnPopular).performClick();
        ((RecyclerView) second.findViewById(R.id.rcvListStatus)).scrollBy(0, 400);
        waitForLoad(second);
        assertEquals(19, second.statusItems.size());
    }
}
