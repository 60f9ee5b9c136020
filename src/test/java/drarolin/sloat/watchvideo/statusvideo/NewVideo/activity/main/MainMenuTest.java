/*
 * Checks that MainActivity's overflow menu items and toolbar search open the right screens, and
 * that those screens show what was saved or found. Each test gets a MainActivity from setUp, seeds
 * a FavoriteStore or enters a query, and clicks a menu item through Robolectric's shadow. open()
 * then takes the recorded start intent, builds the target screen from it, and polls its view tree
 * through shows() until the expected text appears. One test swaps the AsyncTask executor so it
 * controls when background work runs relative to the main looper.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.Like.MyFavorite;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.search_result.SearchResultVideo;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_download.MyDownload;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_download.VideoDownload;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.Statusitem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.R;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Built fresh for each test; its shadow records the intents that menu clicks start instead of
     * launching them.
     */
    MainActivity main;

    @Before
    public void setUp() {
        // Runs before the activity is built, so whatever pointAppAt sets up is already in place
        // when MainActivity's setup makes its first requests.
        StubServer.pointAppAt();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the screen MainActivity asked for and waits until it shows the text. */
    Activity open(Class<?> screen, String text) {
        // Takes the oldest start intent not yet read; if nothing was started this is null and the
        // next line throws.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built with the very intent MainActivity sent, so its extras reach the new screen's
        // onCreate as they would in the app.
        Activity activity = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        // Up to 100 rounds of pause(), each sleeping 50 ms and advancing the main looper 50 ms,
        // which gives a load about five seconds to land.
        for (int i = 0; i < 100 && !shows(activity.getWindow().getDecorView(), text); i++) {
            MainTabsTest.pause();
        }
        assertTrue(text, shows(activity.getWindow().getDecorView(), text));
        return activity;
    }

    /**
     * Depth-first search for a TextView whose text contains the substring; isShown() also checks
     * every ancestor, so text inside a hidden row does not count.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void myFavoritesShowsAStoredFavourite() {
        ModelVideo video = new ModelVideo();
        video.setId(9001);
        video.setName("Saved Clip");
        // Stored before the click, so MyFavorite finds the entry when it reads its list.
        new FavoriteStore(main).addFavorite(video);
        shadowOf(main).clickMenuItem(R.id.action_my_favorite);
        open(MyFavorite.class, "Saved Clip");
    }

    @Test
    public void myDownloadsShowsAStoredDownload() {
        Statusitem status = new Statusitem();
        status.setId(9002);
        status.setText("A saved status");
        new FavoriteStore(main).addDownload(status);
        shadowOf(main).clickMenuItem(R.id.action_my_download);
        open(MyDownload.class, "A saved status");
    }

    @Test
    public void videoDownloadsShowsAStoredVideo() {
        ModelVideo video = new ModelVideo();
        video.setId(9003);
        video.setName("Kept Clip");
        new FavoriteStore(main).addDownload(video);
        shadowOf(main).clickMenuItem(R.id.action_video_download);
        open(VideoDownload.class, "Kept Clip");
    }

    @Test
    public void videoDownloadsChangesItsListOnlyOnTheMainThread() {
        ModelVideo video = new ModelVideo();
        video.setId(9004);
        video.setName("Kept Clip");
        new FavoriteStore(main).addDownload(video);
        // AsyncTask work is collected here instead of run, so the test decides when it executes.
        final ArrayList<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable runnable) {
                background.add(runnable);
            }
        });
        VideoDownload screen = Robolectric.buildActivity(VideoDownload.class).setup().get();
        // The list's background work runs here, while the main thread lays the list out.
        background.get(0).run();
        // The background step ran, but its result has not reached the adapter; the list must
        // change only after the main thread gets the posted result.
        assertEquals(0, screen.adapter.getItemCount());
        // Running the main looper delivers that result, and the single stored video appears.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.adapter.getItemCount());
    }

    /**
     * There is no assertion: the test passes as long as zero-length permission and result arrays
     * do not throw.
     */
    @Test
    public void aCancelledPermissionRequestIsIgnored() {
        // A cancelled request delivers empty arrays.
        main.onRequestPermissionsResult(1, new String[0], new int[0]);
    }

    @Test
    public void searchOpensTheCurrentTabsResults() {
        // The search action view exists only because setup() has already created the options menu.
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.app_bar_search).getActionView();
        // Passing true submits the query, as pressing the search key would.
        search.setQuery("Rain", true);
        // With the first tab showing, the results screen must list a title that contains the
        // query.
        open(SearchResultVideo.class, "Love Rain 2");
    }
}
