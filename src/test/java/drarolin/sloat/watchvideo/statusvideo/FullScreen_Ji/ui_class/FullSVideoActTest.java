/*
 * Robolectric tests for the full-screen player. One test presses LandscapeVideoAct's full-screen
 * button and checks the intent it starts. It then opens FullSVideoAct from that same intent and
 * expects a click on the controller view to finish it. The other test seeks the player, cycles the
 * activity through pause, stop, restart and resume, and expects the position to hold.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;

import app.api.ApiClient;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;
import drarolin.sloat.watchvideo.statusvideo.R;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FullSVideoActTest {

    @Before
    public void pointAtServer() {
        // Runs before each test so the clients the activities build reach the stub server.
        StubServer.pointAppAt();
    }

    @Test
    public void fullScreenButtonOpensPlayerAndControllerImageClosesIt() throws Exception {
        // 2 is the landscape code of serverVideos, so the landscape screen gets landscape items,
        // and index 0 below makes the first of them current.
        List<Video> videos = PortraitsVideoActTest.serverVideos(2, 3);
        LandscapeVideoAct landscape = Robolectric.buildActivity(LandscapeVideoAct.class,
                ApiClient.createLandscapeIntent(Robolectric.buildActivity(android.app.Activity.class).get(), videos, 0)).setup().get();
        landscape.findViewById(R.id.btnFullScreen).performClick();
        Intent intent = shadowOf(landscape).getNextStartedActivity();
        assertEquals(FullSVideoAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(videos.get(0).getUrl(), intent.getStringExtra("video"));

        // Reuses the captured intent, so the full-screen activity reads the extras exactly as the
        // landscape screen wrote them.
        FullSVideoAct fullScreen = Robolectric.buildActivity(FullSVideoAct.class, intent).setup().get();
        fullScreen.findViewById(R.id.exo_controller).performClick();
        assertTrue(fullScreen.isFinishing());
    }

    @Test
    public void playerComesBackWhereTheUserLeftIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullSVideoAct.class);
        intent.putExtra("video", StubServer.get().url() + "media/video_clip.mp4");
        intent.putExtra("duration", "0");
        ActivityController<FullSVideoAct> controller = Robolectric.buildActivity(FullSVideoAct.class, intent).setup();
        ((PlayerView) controller.get().findViewById(R.id.video_view)).getPlayer().seekTo(1500);
        controller.pause().stop().restart().resume();
        Player player = ((PlayerView) controller.get().findViewById(R.id.video_view)).getPlayer();
        // The check uses >= because playback may move past 1500 ms before it runs; the actual
        // position is the failure message.
        assertTrue(String.valueOf(player.getCurrentPosition()), player.getCurrentPosition() >= 1500);
    }
}
