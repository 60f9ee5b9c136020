/*
 * Robolectric tests for the status favourites and downloads fragments. Status texts are written
 * through FavoriteStore before each fragment is added over a bare AppCompatActivity. The show
 * helper adds the fragment and settles the main looper before handing back its RecyclerView. The
 * first test follows a favourite into ActivityStatusDetail, then checks that a download's delete
 * dialog removes nothing on No and removes the record and the row on Yes. The second rebuilds the
 * downloads view and checks that its share button sends the status text as plain text through a
 * chooser.
 */
package app.status.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.status_detail.ActivityStatusDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.Statusitem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.R;

@RunWith(RobolectricTestRunner.class)
public class StatusSavedListsTest {

    /**
     * Adds on top of whatever is already in the content view, so the downloads fragment later sits
     * over the favourites one.
     */
    private RecyclerView show(AppCompatActivity host, Fragment fragment) throws Exception {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return (RecyclerView) fragment.getView().findViewById(R.id.data);
    }

    /**
     * Forty rounds of a 25 ms sleep and a 50 ms looper idle give background loads real time to
     * finish and give the main looper two seconds of time to run what they post.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * A status needs only an id and its text; no image is set.
     */
    private Statusitem status(int id, String text) {
        Statusitem item = new Statusitem();
        item.setId(id);
        item.setText(text);
        return item;
    }

    @Test
    public void favouritesOpenTheStatusAndDownloadsDeleteOnlyAfterYes() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FavoriteStore store = new FavoriteStore(host);
        store.addFavorite(status(27, "Boss"));
        store.addDownload(status(28, "Smile"));
        store.addDownload(status(29, "Rain"));

        RecyclerView favorites = show(host, new FavoritesFragment());
        RecyclerView.ViewHolder row = favorites.findViewHolderForAdapterPosition(0);
        // The row shows the status text in txtStatusData rather than in a title view.
        assertEquals("Boss", ((TextView) row.itemView.findViewById(R.id.txtStatusData)).getText().toString());
        row.itemView.findViewById(R.id.layoutItemClicked).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityStatusDetail.class.getName(), started.getComponent().getClassName());
        assertEquals("Boss", ((Statusitem) started.getSerializableExtra("StatusListData")).getText());

        RecyclerView downloads = show(host, new DownloadsFragment());
        assertEquals(2, downloads.getAdapter().getItemCount());
        // Row 0 is expected to be status 28, the first download added, so both delete attempts act
        // on it.
        downloads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDeleteVideo).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Negative comes first, and after the idle the record for 28 must still be there.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.exists("28", "Favorite_Status_Download", "status_id"));

        // The row is looked up again before the second click instead of reusing the holder from
        // before the dialog.
        downloads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDeleteVideo).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle lets the positive answer's work run before the record and the count are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(store.exists("28", "Favorite_Status_Download", "status_id"));
        // Of the two downloads, only 29 is left.
        assertEquals(1, downloads.getAdapter().getItemCount());
    }

    /** The downloads list whose view is made again shows its rows, and a row shares plain text. */
    @Test
    public void downloadsShownAgainShareTheirText() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new FavoriteStore(host).addDownload(status(28, "Smile"));
        DownloadsFragment list = new DownloadsFragment();
        // show, then detach and attach, rebuilds the view, and settle lets the fragment fill the
        // new list.
        show(host, list);
        host.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        settle();
        RecyclerView downloads = (RecyclerView) list.getView().findViewById(R.id.data);
        downloads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgShareWhatsappListItem).performClick();
        // The started intent is a chooser, and the share intent it wraps is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(host).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("Smile", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
