/*
 * Robolectric tests for PortraitsVideoAct, plus helpers that the other screen tests in this
 * package call. serverVideos fetches videos from the stub server through the app's own Retrofit
 * client. layOut measures and lays out a view and drains the main looper. leaveAFeedOpen plants a
 * feed in VideoFeedManager.instance. playerRowsAtTheEnd opens the player and counts its rows once
 * a page could have loaded. The tests cover opening at the tapped row, the like and back result,
 * the coin reward on the tenth watch, and a view reported once per row.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.JsonParser;
import pop.loader.view.widget.PopLoader;
import video.status.app.core.adapter.VideoAdapter;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.ActivityHelper;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.VideoLoader;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.fragments.VideoFeedManager;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.CoinManager;
import drarolin.sloat.watchvideo.statusvideo.R;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PortraitsVideoActTest {

    @Before
    public void pointAtServer() {
        StubServer.pointAppAt();
    }

    /** The latest videos of an orientation (1 portrait, 2 landscape, 0 both) as the server lists them. */
    public static List<Video> serverVideos(int orientation, int size) throws Exception {
        // Runs the call synchronously on the test thread, asking for page 1 with size items, so
        // the stub server must already be set by pointAppAt.
        return JsonParser.parseVideos(ApiClient.getRetrofit().create(ApiService.class)
                .getRecentUploadsSorted(1, size, "", orientation, 1).execute().body());
    }

    public static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // Idling the main looper runs work that layout posts, such as scroll callbacks and adapter
        // updates, before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves a feed in VideoFeedManager.instance, as VideoListFragment does when one of its videos is opened. */
    public static void leaveAFeedOpen(Activity activity) {
        // The feed gets a hand-built adapter over its own videoList, so it is usable without any
        // fragment or screen of its own.
        VideoFeedManager feed = new VideoFeedManager(activity, false, null, "portrait", null);
        PopLoader.Builder builder = new PopLoader.Builder(activity);
        builder.setRecyclerView(new RecyclerView(activity));
        builder.setLayout(R.layout.app_pop_view);
        feed.adapter = new VideoAdapter(feed.videoList, activity, builder.build(), null);
        // The field is static, so the planted feed outlives the given activity and any screen
        // opened later in the same test sees it.
        VideoFeedManager.instance = feed;
    }

    /** Opens the player with the intent, shows the end of its list, and counts its rows once a page could have come. */
    public static int playerRowsAtTheEnd(Intent intent) throws Exception {
        PortraitsVideoAct player = Robolectric.buildActivity(PortraitsVideoAct.class, intent).setup().get();
        RecyclerView list = (RecyclerView) player.findViewById(R.id.recyclerVideos);
        layOut(list, 480, 800);
        // Jumping to the last row is what should make the list ask for another page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Ten rounds of a 50 ms sleep plus a layout give about half a second for a page from the
        // server to arrive and be bound; the count is read afterwards whether or not one came.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            layOut(list, 480, 800);
        }
        return list.getAdapter().getItemCount();
    }

    @Test
    public void feedStartsAtTappedVideoLikesAndBackReturnsTheList() throws Exception {
        List<Video> videos = serverVideos(1, 10);
        // Index 3 is the tapped video, so the player should open with row 3 current.
        Intent intent = ApiClient.createPortraitIntent(RuntimeEnvironment.getApplication(), videos, 3);
        PortraitsVideoAct activity = Robolectric.buildActivity(PortraitsVideoAct.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerVideos);
        layOut(list, 480, 800);

        // Last visible position 3 shows the list was moved to the tapped video instead of being
        // left at the top.
        assertEquals(3, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        assertEquals(videos.get(3).getTitle(), ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        // Opening a video is expected to record it in the portrait watch history that
        // ActivityHelper stores.
        assertTrue(new ActivityHelper(activity).getString("PortraitWatchHistory").contains(videos.get(3).getTitle()));
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.btnLike).performClick();
        assertTrue(new VideoLoader(activity).isLiked(videos.get(3)));

        activity.onBackPressed();
        // Back is expected to return RESULT_OK with the whole list of 10 under "ArrayVideo", in
        // the same order, so the caller can refresh its rows.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Video> returned = (List<Video>) shadowOf(activity).getResultIntent().getSerializableExtra("ArrayVideo");
        assertEquals(10, returned.size());
        assertEquals(videos.get(3).getId(), returned.get(3).getId());
    }

    @Test
    public void tenthWatchedVideoPaysTenCoins() throws Exception {
        Intent intent = ApiClient.createPortraitIntent(RuntimeEnvironment.getApplication(), serverVideos(1, 2), 0);
        PortraitsVideoAct activity = Robolectric.buildActivity(PortraitsVideoAct.class, intent).setup().get();
        // CoinManager keeps the count as a string, hence the parse before comparing.
        int before = Integer.parseInt(CoinManager.getCoins());
        // Nine progress updates must leave the coins unchanged; only the tenth adds 10 and shows
        // the toast.
        for (int watched = 1; watched <= 9; watched++) {
            activity.updateProgress(watched);
        }
        assertEquals(before, Integer.parseInt(CoinManager.getCoins()));
        activity.updateProgress(10);
        assertEquals(before + 10, Integer.parseInt(CoinManager.getCoins()));
        assertEquals("You get 10 coins.", ShadowToast.getTextOfLatestToast());
    }

    static int views(Video video) throws Exception {
        // Reads the view count straight from the server, so it reflects what the app reported
        // there rather than any local copy.
        return JsonParser.parseVideo(ApiClient.getRetrofit().create(ApiService.class).getVideoById(video.getId()).execute().body()).getViews();
    }

    @Test
    public void aRowIsReportedOnceHoweverOftenTheListScrolls() throws Exception {
        Video video = serverVideos(1, 10).get(6);
        // Read before the activity opens, as the baseline for exactly one report.
        int before = views(video);
        PortraitsVideoAct activity = Robolectric.buildActivity(PortraitsVideoAct.class,
                ApiClient.createPortraitIntent(RuntimeEnvironment.getApplication(), serverVideos(1, 10), 6)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerVideos);
        layOut(list, 480, 800);
        // Five tiny scrolls up and back fire the scroll handling repeatedly, while row 6 stays the
        // last visible row, as checked below.
        for (int i = 0; i < 5; i++) {
            list.scrollBy(0, -1);
            list.scrollBy(0, 1);
        }
        assertEquals(6, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        // Polls for up to 100 × 50 ms until the first report lands; the extra 500 ms lets any
        // duplicate arrive, so before + 1 proves a single report.
        for (int i = 0; i < 100 && views(video) == before; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(500);
        assertEquals(before + 1, views(video));
    }
}
