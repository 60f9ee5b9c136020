/*
 * Robolectric tests for the jokes favourites and downloads fragments, hosted in a FragmentActivity
 * that is given AppTheme after setup. Jokes are stored with FavoriteStore first. The show helper
 * then replaces the content with a fragment and polls until its RecyclerView has an adapter. The
 * first test checks row counts, titles, and that a favourite row opens ActivityJokesDetail with
 * the tapped JokesItem; the second checks that a rebuilt view still shows the stored row.
 */
package app.jokes.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_detail.ActivityJokesDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.R;

@RunWith(RobolectricTestRunner.class)
public class JokesSavedFragmentsTest {

    /**
     * Replace, not add, so each call leaves only the new fragment in the content view.
     */
    private RecyclerView show(FragmentActivity activity, Fragment fragment) throws InterruptedException {
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.data);
        // Polls up to 100 times, each round a 50 ms looper idle and a 50 ms real sleep, and stops
        // as soon as an adapter is set. After about five seconds it gives up, and the caller's
        // getAdapter().getItemCount() then throws on the null adapter.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // One more idle after the adapter appears runs anything that setting it posted, so view
        // holders can be found by position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list;
    }

    /**
     * The name is the value the row title and the detail extra are compared against.
     */
    private JokesItem joke(int id, String name) {
        JokesItem joke = new JokesItem();
        joke.setId(id);
        joke.setName(name);
        joke.setImage("http://127.0.0.1:1/media/image_orange.png");
        return joke;
    }

    @Test
    public void favouritesAndDownloadsListTheStoredJokes() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set before any fragment is added, so the list views inflate under AppTheme.
        activity.setTheme(R.style.AppTheme);
        FavoriteStore store = new FavoriteStore(activity);
        // Two favourites give positions 0 and 1, and the test expects position 1 to hold the
        // second one added, Funny Coffee 2.
        store.addFavorite(joke(53, "Funny Monday 1"));
        store.addFavorite(joke(54, "Funny Coffee 2"));
        store.addDownload(joke(62, "Funny Alarm 10"));

        RecyclerView favourites = show(activity, new FavoritesFragment());
        assertEquals(2, favourites.getAdapter().getItemCount());
        TextView title = (TextView) favourites.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtVideoTitle);
        assertEquals("Funny Coffee 2", title.getText().toString());
        // Clicking row 1 should put that same item into the JokesListData extra.
        favourites.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layoutItemClicked).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityJokesDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("Funny Coffee 2", ((JokesItem) opened.getSerializableExtra("JokesListData")).getName());

        // This replaces the favourites fragment, so the single download row is alone on screen.
        RecyclerView downloads = show(activity, new DownloadsFragment());
        assertEquals(1, downloads.getAdapter().getItemCount());
        title = (TextView) downloads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtVideoTitle);
        assertEquals("Funny Alarm 10", title.getText().toString());
    }

    /** A list whose view is made again (back from the back stack) shows the kept adapter's rows. */
    @Test
    public void listsShownAgainKeepTheirRows() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        new FavoriteStore(activity).addFavorite(joke(53, "Funny Monday 1"));
        new FavoriteStore(activity).addDownload(joke(62, "Funny Alarm 10"));
        for (Fragment list : new Fragment[]{new FavoritesFragment(), new DownloadsFragment()}) {
            // Each loop reuses one instance that is shown, detached and attached, so the view is
            // rebuilt while the fragment object stays.
            show(activity, list);
            activity.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
            RecyclerView shown = (RecyclerView) list.getView().findViewById(R.id.data);
            // This is the same poll as in show, because the rebuilt RecyclerView starts without an
            // adapter until the fragment sets one.
            for (int i = 0; i < 100 && shown.getAdapter() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            assertEquals(1, shown.getAdapter().getItemCount());
        }
    }
}
