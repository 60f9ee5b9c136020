/*
 * Robolectric tests for the DP favourites and downloads fragments, each hosted in a bare
 * AppCompatActivity and filled with rows written through FavoriteStore before the fragment is
 * added. The helper show adds a fragment, waits with settle, then returns its RecyclerView, so
 * every row assertion depends on settle giving the load enough time. The first test checks that a
 * favourite row opens the detail screen with its DpItem. It also checks that confirming a
 * download's delete drops the record, the file and the row while the favourite stays. The second
 * test covers fragments removed before their load ends and fragments whose view is rebuilt.
 */
package app.cache.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_detail.ActivityDpDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.R;

@RunWith(RobolectricTestRunner.class)
public class DpSavedListsTest {

    /**
     * Uses add rather than replace, so a second call stacks the new fragment over the one already
     * in the content view.
     */
    private RecyclerView show(AppCompatActivity host, Fragment fragment) throws Exception {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return (RecyclerView) fragment.getView().findViewById(R.id.data);
    }

    /**
     * Forty rounds of a 25 ms real sleep and a 50 ms idle of the paused main looper. That gives
     * work on other threads about one second of wall time, and gives the looper two seconds of its
     * own time to run what they post back.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Only the id, name and image are set, which is all the rows and the store are given in these
     * tests.
     */
    private DpItem dp(int id, String name) {
        DpItem item = new DpItem();
        item.setId(id);
        item.setName(name);
        item.setImage("http://127.0.0.1/media/image_orange.png");
        return item;
    }

    @Test
    public void favouritesOpenTheDpAndDeletingADownloadRemovesItsFile() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FavoriteStore store = new FavoriteStore(host);
        store.addFavorite(dp(83, "Cute Lake 5"));
        DpItem downloaded = dp(88, "Cute River 10");
        store.addDownload(downloaded);
        // The empty file is created where ShareUtils.buildDpFile says the download lives, so its
        // removal can be checked after the delete.
        File file = ShareUtils.buildDpFile(downloaded);
        new FileOutputStream(file).close();

        RecyclerView favorites = show(host, new FavoritesFragment());
        // The row hides its title and still spans the list.
        assertEquals(favorites.getWidth(), favorites.getChildAt(0).getWidth());
        // Row 0 is the single favourite, id 83, and clicking its item layout should start
        // ActivityDpDetail with that item under the DpListData extra.
        favorites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutItemClicked).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityDpDetail.class.getName(), started.getComponent().getClassName());
        assertEquals(83, ((DpItem) started.getSerializableExtra("DpListData")).getId());

        // This fragment is added over the favourites one, so the download row is looked up in this
        // fragment's own list.
        RecyclerView downloads = show(host, new DownloadsFragment());
        downloads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDeleteVideo).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle after the positive button runs whatever the dialog's handler posted before the
        // store and the file are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // exists is given the id as text, then the table and the column to search: 88 is checked
        // in the download table and 83, below, in the favourite table.
        assertFalse(store.exists("88", "Favorite_DP_Download", "dp_id"));
        assertFalse(file.exists());
        assertEquals(0, downloads.getAdapter().getItemCount());
        assertTrue(store.exists("83", "Favorite_DP", "dp_id"));
    }

    /** A list left before its load ends skips it; one whose view is made again shows its kept adapter. */
    @Test
    public void listsLeftEarlyOrShownAgain() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new FavoriteStore(host).addFavorite(dp(83, "Cute Lake 5"));
        new FavoriteStore(host).addDownload(dp(88, "Cute River 10"));
        FragmentManager manager = host.getSupportFragmentManager();
        // The same steps run for both list fragments, and each instance is reused through all of
        // them.
        for (Fragment list : new Fragment[]{new FavoritesFragment(), new DownloadsFragment()}) {
            // Adding and then at once removing the fragment leaves any load it started to finish
            // after it is gone; the settle below gives that load its time.
            manager.beginTransaction().add(android.R.id.content, list).commitNow();
            manager.beginTransaction().remove(list).commitNow();
            settle();
            // The same instance is added again, so it has to load afresh.
            show(host, list);
            // Detach then attach tears down and rebuilds the view while keeping the fragment
            // object, and the new RecyclerView must still show the one stored row.
            manager.beginTransaction().detach(list).commitNow();
            manager.beginTransaction().attach(list).commitNow();
            settle();
            assertEquals(1, ((RecyclerView) list.getView().findViewById(R.id.data)).getAdapter().getItemCount());
        }
    }
}
