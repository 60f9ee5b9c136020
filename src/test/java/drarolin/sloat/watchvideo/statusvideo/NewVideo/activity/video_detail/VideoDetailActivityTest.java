/*
 * Tests the video detail screen, opened the same way the list opens it. Setup builds
 * ActivityVideoList for category 1, waits for its first row, clicks it, and builds
 * ActivityVideoDetail from the intent that click started, keeping the controller for later
 * lifecycle steps. The tests cover name, view count and the favourite toggle, and the share path
 * from download through database record, broadcast, chooser and notification. They also cover the
 * coin payout after fifteen seconds of play, teardown of the timer and orientation listener, and
 * percent-escaping of file names. Because the video never really prepares, prepared() uses
 * reflection to fire the screen's prepared listener, and both coin tests depend on it.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import drarolin.sloat.watchvideo.statusvideo.Model_cls.CoinManager;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_list.ActivityVideoList;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.DownloadTracker;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.VideoOpenReceiver;
import drarolin.sloat.watchvideo.statusvideo.R;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list.JokesTestServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoDetailActivityTest.NoGlSurface.class, instrumentedPackages = "com.devbrackets.android.exomedia.core.video.surface")
public class VideoDetailActivityTest {

    /** exomedia clears its surface with EGL, which has no native side under Robolectric. */
    @Implements(className = "com.devbrackets.android.exomedia.core.video.surface.BaseSurfaceEnvelope")
    public static class NoGlSurface {
        /**
         * The empty body stands in for the EGL clearing, and the rest of the surface class runs
         * unchanged.
         */
        @Implementation
        protected void clearSurface() {
        }
    }

    /**
     * Kept so tests can drive pause, stop and destroy later. activity is the instance this
     * controller built.
     */
    private ActivityController<ActivityVideoDetail> controller;
    private ActivityVideoDetail activity;
    /**
     * The exact model the list put into the detail intent, so assertions compare against what the
     * screen received.
     */
    private ModelVideo video;

    /**
     * Advances 50 ms of looper time and then sleeps 50 ms of real time. Work on background threads
     * needs real time to progress, while the callbacks it posts to the main thread need the looper
     * idled.
     */
    private static void pause() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }

    @Before
    public void openFirstVideoFromList() throws Exception {
        JokesTestServer.start();
        // A device that senses orientation, so the screen's orientation listener is enabled.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoList.class);
        listIntent.putExtra("CategoryId", 1);
        listIntent.putExtra("CategoryName", "Love");
        ActivityVideoList list = Robolectric.buildActivity(ActivityVideoList.class, listIntent).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rcvList);
        // The presence of row 0 signals that the first page is bound. The loop allows up to 100
        // pauses before the click below would fail with a null holder.
        for (int i = 0; i < 100 && rows.findViewHolderForAdapterPosition(0) == null; i++)
            pause();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutItemClicked).performClick();
        // The detail screen is built from the intent the list really started, so its extras match
        // production exactly.
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        video = (ModelVideo) detailIntent.getSerializableExtra("VideoListData");
        controller = Robolectric.buildActivity(ActivityVideoDetail.class, detailIntent).setup();
        activity = controller.get();
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    @Test
    public void showsVideoAndTogglesFavourite() {
        assertEquals(video.getName(), ((TextView) activity.findViewById(R.id.video_detail_tv_name)).getText().toString());
        // The expected text is the counter followed by " views", for example 120 becomes "120
        // views".
        assertEquals(video.getViewCounter() + " views", ((TextView) activity.findViewById(R.id.video_detail_tv_viewcount)).getText().toString());
        FavoriteStore store = new FavoriteStore(activity);
        String id = String.valueOf(video.getId());
        // The video must start outside Favorite_Video for the toggle below to prove anything.
        assertFalse(store.exists(id, "Favorite_Video", "video_id"));

        activity.findViewById(R.id.video_detail_iv_fav).performClick();
        assertTrue(store.exists(id, "Favorite_Video", "video_id"));
        activity.findViewById(R.id.video_detail_iv_fav).performClick();
        assertFalse(store.exists(id, "Favorite_Video", "video_id"));
        // The buttons whose background the screen replaces by a ripple still show their shape.
        assertNotNull(((ImageView) activity.findViewById(R.id.video_detail_iv_whatsapp)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.imgCancelDownload)).getDrawable());
    }

    @Test
    public void shareDownloadsRecordsAndBroadcastsThenShares() throws Exception {
        // The grant comes before the click, because the share path writes the video to a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        File file = ShareUtils.buildVideoFile(video);
        // The file is absent beforehand, so the exists check afterward proves the click downloaded
        // it.
        assertFalse(file.exists());

        activity.findViewById(R.id.video_detail_iv_share).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutProgress).getVisibility());
        // Waits while the tracker reports the id as downloading. The extra pause afterward lets
        // completion callbacks posted to the main looper run.
        for (int i = 0; i < 100 && DownloadTracker.isDownloading(String.valueOf(video.getId())); i++)
            pause();
        pause();

        assertTrue(file.exists() && file.length() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutProgress).getVisibility());
        // A completed share records the id in fav_video, a different table from the Favorite_Video
        // used by the heart button.
        assertTrue(new FavoriteStore(activity).exists(String.valueOf(video.getId()), "fav_video", "video_id"));
        // The first broadcast is the completion, and its "action" extra of 6 tells the receiver to
        // share.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.hk.allstatus2018.video.complete", broadcast.getAction());
        assertEquals(6, broadcast.getIntExtra("action", 0));
        // BaseActivity's receiver shares the file through the chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The notification's action opens the file through VideoOpenReceiver.
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).actions[0].actionIntent).getSavedIntent();
        new VideoOpenReceiver().onReceive(activity, open);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file), view.getData());
    }

    @Test
    public void coinTimerPaysTenCoinsAfterFifteenSecondsOfPlay() throws Exception {
        // After prepare, looper time advances. The balance is still "0" at 14 s, and at 16 s it is
        // "10" with one video counted, so the payout falls between the two.
        prepared();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals("0", CoinManager.getCoins());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("10", CoinManager.getCoins());
        assertEquals("1", CoinManager.getVideoCount());
    }

    @Test
    public void leavingWithinFifteenSecondsStopsTheCoinTimerAndTheOrientationListener() throws Exception {
        prepared();
        // The orientation listener must already be registered once playback has prepared.
        assertFalse(shadowOf(sensors()).getListeners().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The activity is destroyed at 5 s, and another 11 s takes the total past 15. Coins
        // staying "0" shows the pending timer was cancelled, and the empty listener list shows the
        // sensor listener was removed.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("0", CoinManager.getCoins());
        assertTrue(shadowOf(sensors()).getListeners().isEmpty());
    }

    @Test
    public void playsARemoteFileNameWithSpacesFromItsPercentEscapedPath() {
        // Keeps the path up to its last slash and swaps in a file name containing a space.
        video.setVideo(video.getVideo().substring(0, video.getVideo().lastIndexOf('/')) + "/love rain.mp4");
        // A fresh screen built with only the VideoListData extra must hand the player a URI with
        // the space written as %20.
        ActivityVideoDetail other = Robolectric.buildActivity(ActivityVideoDetail.class, new Intent().putExtra("VideoListData", video)).setup().get();
        VideoView player = (VideoView) other.findViewById(R.id.video_view);
        assertTrue(player.getMediaItem().getUri().toString().endsWith("/love%20rain.mp4"));
        // Tapping the thumbnail must leave the same escaped URI in the player.
        other.thumbImage.performClick();
        assertTrue(player.getMediaItem().getUri().toString().endsWith("/love%20rain.mp4"));
    }

    private void prepared() throws Exception {
        // The stand-in's video file is no real video, so the player's "prepared" is delivered to
        // the listener the screen set, as the player would once the video is ready.
        VideoView videoView = (VideoView) activity.findViewById(R.id.video_view);
        // getListenerMux is not public on VideoView, so reflection reaches it. If either this
        // method or the preparedListener field does not exist, reflection throws and the coin
        // tests fail.
        Method getListenerMux = VideoView.class.getDeclaredMethod("getListenerMux");
        getListenerMux.setAccessible(true);
        Object mux = getListenerMux.invoke(videoView);
        Field prepared = mux.getClass().getDeclaredField("preparedListener");
        prepared.setAccessible(true);
        ((OnPreparedListener) prepared.get(mux)).onPrepared();
    }
}
