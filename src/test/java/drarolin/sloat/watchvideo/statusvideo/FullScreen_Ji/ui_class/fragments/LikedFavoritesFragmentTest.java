/*
 * Checks the favorites fragment against videos liked through VideoLoader: their order, unliking
 * until the empty view shows, and what the player gets when a liked video is opened. Each test
 * hosts the fragment in a plain FragmentActivity and adds it with commitNow so its view exists at
 * once. It then advances the main looper by 500 ms so the list fills, and lays the RecyclerView
 * out at 480 by 800 through PortraitsVideoActTest. Without that layout,
 * findViewHolderForAdapterPosition finds no holder and returns null.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.AppSettings;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.VideoLoader;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.PortraitsVideoActTest;
import drarolin.sloat.watchvideo.statusvideo.R;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LikedFavoritesFragmentTest {

    @Before
    public void pointAtServer() {
        StubServer.pointAppAt();
    }

    @Test
    public void likedVideosShowNewestFirstAndUnlikingTheLastShowsEmptyView() throws Exception {
        // The stored orientation is set to match the "landscape" fragment built below.
        AppSettings.setOrientation("landscape");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Video> videos = PortraitsVideoActTest.serverVideos(2, 2);
        new VideoLoader(host).setLiked(videos.get(0), true);
        // The second video is liked last, so newest-first puts videos.get(1) at position 0, which
        // the title check below expects.
        new VideoLoader(host).setLiked(videos.get(1), true);

        FavoritesFragment fragment = FavoritesFragment.newInstance("landscape");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.mRecycleView);
        PortraitsVideoActTest.layOut(list, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(videos.get(1).getTitle(), ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txtVideoTitle)).getText().toString());

        // Each pass unlikes the row now at position 0 and lays the list out again, so the next
        // pass has a holder to click. With two liked videos, two passes leave none.
        for (int left = 2; left > 0; left--) {
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgFav).performClick();
            PortraitsVideoActTest.layOut(list, 480, 800);
        }
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.mRelEmptyFavorite).getVisibility());
        // VideoLoader's load must also come back empty, so the unlikes reached its storage and not
        // only the adapter.
        assertEquals(0, new VideoLoader(host).load().size());
    }

    @Test
    public void aLikedVideoPlaysAloneAfterAFeedVideoWasOpened() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new VideoLoader(host).setLiked(PortraitsVideoActTest.serverVideos(1, 1).get(0), true);
        // A feed video is left open before the liked one is tapped. The player intent must then
        // hold one row at its end, the liked video alone, and not the feed's rows.
        PortraitsVideoActTest.leaveAFeedOpen(host);

        FavoritesFragment fragment = FavoritesFragment.newInstance("portrait");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.mRecycleView);
        PortraitsVideoActTest.layOut(list, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent playerIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(1, PortraitsVideoActTest.playerRowsAtTheEnd(playerIntent));
    }
}
