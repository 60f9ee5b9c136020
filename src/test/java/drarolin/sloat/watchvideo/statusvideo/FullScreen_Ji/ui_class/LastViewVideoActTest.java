/*
 * Robolectric tests for LastViewVideoAct. Each test fills the watch history for one orientation
 * through CacheHelper. It then measures and lays out the history list by hand so that rows exist.
 * One test checks newest-first order, growth in steps of ten, and that a player opened from a row
 * gets the whole history even while a feed is left in VideoFeedManager. The other test plays a
 * landscape row, likes it, and feeds the player's result back, expecting the row's counts to rise.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.AppSettings;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.CacheHelper;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;
import drarolin.sloat.watchvideo.statusvideo.R;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LastViewVideoActTest {

    @Before
    public void pointAtServer() {
        StubServer.pointAppAt();
    }

    /**
     * Sets the orientation first, then adds the server's videos in list order, so the last one
     * added is the newest history entry; 0 asks the server for both orientations.
     */
    private static List<Video> watch(String orientation, int count) throws Exception {
        AppSettings.setOrientation(orientation);
        List<Video> videos = PortraitsVideoActTest.serverVideos(0, count);
        // An Activity that is never set up serves only as the Context the cache helper writes
        // through.
        Activity player = Robolectric.buildActivity(Activity.class).get();
        for (int i = 0; i < videos.size(); i++) {
            CacheHelper.addToWatchHistory(player, videos.get(i));
        }
        return videos;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Works only for a position with a laid-out view holder; for a row off screen the lookup
        // returns null and this throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void historyShowsNewestFirstTenAtATime() throws Exception {
        List<Video> videos = watch("portrait", 25);
        LastViewVideoAct activity = Robolectric.buildActivity(LastViewVideoAct.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view_watch_history);
        // Robolectric attaches no rows until the list is measured and laid out, so without this
        // there are no view holders and no paging.
        PortraitsVideoActTest.layOut(list, 480, 400);
        assertEquals(10, list.getAdapter().getItemCount());
        // Row 0 holds the 25th video added, index 24, because the newest entry comes first.
        assertEquals(videos.get(24).getTitle(), rowText(list, 0, R.id.txtVideoTitle));

        // A scroll far past the end reaches the last row, and the layout after it lets the next
        // ten load: 10 becomes 20, then 20 becomes 25, where the history ends.
        list.scrollBy(0, 100000);
        PortraitsVideoActTest.layOut(list, 480, 400);
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        PortraitsVideoActTest.layOut(list, 480, 400);
        assertEquals(25, list.getAdapter().getItemCount());

        // A feed video was opened before; the player opened from the history keeps the history.
        PortraitsVideoActTest.leaveAFeedOpen(activity);
        // Taps the last laid-out history row; the planted feed has no views in this list.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent playerIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // 25 rows means the player got the full history rather than the planted feed's list, and
        // found no further page to add.
        assertEquals(25, PortraitsVideoActTest.playerRowsAtTheEnd(playerIntent));
    }

    @Test
    public void landscapePlayerResultUpdatesTheRow() throws Exception {
        List<Video> videos = watch("landscape", 3);
        LastViewVideoAct activity = Robolectric.buildActivity(LastViewVideoAct.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view_watch_history);
        PortraitsVideoActTest.layOut(list, 480, 800);
        // Position 1 is the middle of the three; the player is LandscapeVideoAct because of the
        // orientation set in watch.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent playerIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LandscapeVideoAct.class.getName(), playerIntent.getComponent().getClassName());

        LandscapeVideoAct player = Robolectric.buildActivity(LandscapeVideoAct.class, playerIntent).setup().get();
        player.findViewById(R.id.btnLike).performClick();
        // Going back is what sets the player's result code and intent, which carry the updated
        // video.
        player.onBackPressed();
        Video shown = videos.get(1);
        // Delivers the player's result to the history screen, matched by the intent it started for
        // a result.
        shadowOf(activity).receiveResult(playerIntent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        PortraitsVideoActTest.layOut(list, 480, 800);
        // Expects one more view from playing and one more like from the button, with two spaces
        // between the two parts.
        assertEquals((shown.getViews() + 1) + " views  " + (shown.getLikes() + 1) + " likes", rowText(list, 1, R.id.txtMessage));
    }
}
