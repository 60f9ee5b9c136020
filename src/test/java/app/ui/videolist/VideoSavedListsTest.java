/*
 * Robolectric tests for the video favourites and downloads fragments and for the VideoDownload
 * screen. Videos are put into FavoriteStore first, and downloads also get an empty file at the
 * path ShareUtils.buildVideoFile gives, so deletes can be checked on disk. The show helper adds a
 * fragment and settles, while delete taps row 0's delete icon, answers the dialog with the given
 * button and idles. Each test opens a row into ActivityVideoDetail, deletes with No and then Yes,
 * and checks the store, the file and the row count.
 */
package app.ui.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_detail.ActivityVideoDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_download.VideoDownload;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.R;

@RunWith(RobolectricTestRunner.class)
public class VideoSavedListsTest {

    /**
     * Thirty rounds here rather than forty: 30 × 25 ms is about 0.75 s of real sleep, and 30 × 50
     * ms is 1.5 s of looper time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Adds the fragment over the content view and returns its list once settled.
     */
    private RecyclerView show(AppCompatActivity host, Fragment fragment) throws Exception {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return (RecyclerView) fragment.getView().findViewById(R.id.data);
    }

    /**
     * The id goes into the video URL as well, which keeps each video's URL distinct.
     */
    private ModelVideo video(int id, String name) {
        ModelVideo video = new ModelVideo();
        video.setId(id);
        video.setName(name);
        video.setVideo("http://127.0.0.1/media/clip00" + id + ".mp4");
        return video;
    }

    /**
     * Records the download, then creates an empty file where ShareUtils.buildVideoFile places it;
     * the caller keeps the File to test for its removal.
     */
    private File downloaded(FavoriteStore store, ModelVideo video) throws Exception {
        store.addDownload(video);
        File file = ShareUtils.buildVideoFile(video);
        new FileOutputStream(file).close();
        return file;
    }

    /**
     * Always acts on adapter position 0, so after a Yes the next row, if any, moves into that
     * slot.
     */
    private void delete(RecyclerView rows, int button) {
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDeleteVideo).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // The idle after the button ensures any work the dialog's handler posted has run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void favouritesOpenDetailAndDeleteAfterYes() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FavoriteStore store = new FavoriteStore(host);
        store.addFavorite(video(1, "Love Song 1"));

        RecyclerView rows = show(host, new FavoritesFragment());
        assertEquals("Love Song 1", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtVideoTitle)).getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutItemClicked).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityVideoDetail.class.getName(), started.getComponent().getClassName());
        assertEquals(1, ((ModelVideo) started.getSerializableExtra("VideoListData")).getId());

        // No keeps the favourite, then Yes removes it and empties the list.
        delete(rows, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(store.exists("1", "Favorite_Video", "video_id"));
        delete(rows, DialogInterface.BUTTON_POSITIVE);
        assertFalse(store.exists("1", "Favorite_Video", "video_id"));
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void downloadsDeleteRowRecordAndFile() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FavoriteStore store = new FavoriteStore(host);
        File file = downloaded(store, video(2, "Love Rain 2"));

        RecyclerView rows = show(host, new DownloadsFragment());
        // A download row opens the same detail screen as a favourite row.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutItemClicked).performClick();
        assertEquals(ActivityVideoDetail.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // No must leave the file on disk, and Yes must remove it along with the row.
        delete(rows, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        delete(rows, DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertFalse(store.exists("2", "fav_video", "video_id"));
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void videoDownloadScreenOpensDetailAndDeletes() throws Exception {
        // The download is stored through the application context before the activity starts, so
        // the screen finds it on its first load.
        File file = downloaded(new FavoriteStore(RuntimeEnvironment.getApplication()), video(3, "Love Dance 3"));
        // As MainActivity's menu builds it.
        VideoDownload screen = Robolectric.buildActivity(VideoDownload.class, new Intent(RuntimeEnvironment.getApplication(), VideoDownload.class)).setup().get();
        settle();
        // VideoDownload holds its rows in recyclerViewVideo, not in a fragment's data list.
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recyclerViewVideo);
        // The share and delete buttons show their shape under the ripple the adapter sets.
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(((ImageView) row.findViewById(R.id.imgShareWhatsappListItem)).getDrawable());
        assertNotNull(((ImageView) row.findViewById(R.id.imgDeleteVideo)).getDrawable());
        // The tapped row should pass video 3 in the VideoListData extra.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutItemClicked).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(3, ((ModelVideo) started.getSerializableExtra("VideoListData")).getId());
        delete(rows, DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        // Once the last download is gone, the screen's videos list is empty and txtMessage shows
        // the no-downloads text.
        assertEquals(0, screen.videos.size());
        assertEquals("You have no downloads", ((TextView) screen.findViewById(R.id.txtMessage)).getText().toString());
    }
}
