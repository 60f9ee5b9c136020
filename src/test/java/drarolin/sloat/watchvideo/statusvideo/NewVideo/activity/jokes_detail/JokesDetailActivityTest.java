/*
 * Drives ActivityJokesDetail for a "Funny" joke against the test server. It covers the shown joke,
 * the favourite toggle and its icon, a download that ends in a share chooser, switching to a
 * related joke, and a failed detail request. pause gives the main looper 50 ms of time and sleeps
 * 50 ms, so work on other threads can go on and its posted results run. resId reads which drawable
 * resource an ImageView's image was made from, so icons can be compared with R ids.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.DownloadQueue;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.R;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list.JokesTestServer;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JokesDetailActivityTest {

    @After
    public void forgetFileRoots() throws Exception {
        JokesTestServer.forgetFileRoots();
    }

    private static void pause() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }

    private static int resId(ImageView view) {
        // Robolectric records the resource id only for drawables loaded from a resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsJokeTogglesFavouriteDownloadsAndSwitchesToARelatedJoke() throws Exception {
        JokesTestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JokesItem joke = new JokesItem();
        joke.setId(53);
        joke.setName("Funny Monday 1");
        joke.setImage(StubServer.get().url() + "media/image_orange.png");
        // As app.jokes.list.FavoritesFragment builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityJokesDetail.class);
        intent.putExtra("JokesListData", joke);
        // Here CategoryId carries the joke's own id, 53.
        intent.putExtra("CategoryId", joke.getId());
        intent.putExtra("CategoryName", "Jokes");
        ActivityJokesDetail activity = Robolectric.buildActivity(ActivityJokesDetail.class, intent).setup().get();
        RecyclerView related = (RecyclerView) activity.findViewById(R.id.rcvList);
        // Waits until the related list has an adapter and the joke's image is loaded, up to 100
        // pauses.
        for (int i = 0; i < 100 && (related.getAdapter() == null || activity.jokesImage.getDrawable() == null); i++)
            pause();

        assertEquals("Funny Monday 1", activity.nameText.getText().toString());
        assertNotNull(activity.jokesImage.getDrawable());
        // The other 21 jokes of its category, latest first, 15 at most.
        assertEquals(15, related.getAdapter().getItemCount());

        FavoriteStore store = new FavoriteStore(activity);
        // Two taps: the first stores id 53 in "Favorite_Jokes" and fills the heart, the second
        // removes it and blanks it.
        activity.favButton.performClick();
        assertTrue(store.exists("53", "Favorite_Jokes", "jokes_id"));
        assertEquals(R.drawable.ic_fav_fill, resId(activity.favButton));
        activity.favButton.performClick();
        assertFalse(store.exists("53", "Favorite_Jokes", "jokes_id"));
        assertEquals(R.drawable.ic_fav_blank, resId(activity.favButton));

        activity.downloadButton.performClick();
        // The progress layout shows as soon as the tap is handled.
        assertEquals(View.VISIBLE, activity.progressLayout.getVisibility());
        // Polls DownloadQueue under the joke's id "53" until the download ends.
        for (int i = 0; i < 100 && DownloadQueue.isDownloading("53"); i++)
            pause();
        // One more pause lets the progress, icon and download broadcast posted at the end of the
        // download run.
        pause();
        assertEquals(100, (int) activity.downloadProgressBar.getProgress());
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        assertEquals(R.mipmap.ic_download_complete, resId(activity.downloadButton));
        assertTrue(store.exists("53", "Favorite_Jokes_Download", "jokes_id"));
        // BaseActivity's jokes receiver got the broadcast and shared the file (type 0: chooser).
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, shared.getAction());

        // Tapping the first related joke shows "Funny Exam 6" in place of the first joke.
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Funny Exam 6", activity.nameText.getText().toString());
        // The related list is loaded again for the new joke, so the test waits until it has rows.
        for (int i = 0; i < 100 && related.getAdapter().getItemCount() == 0; i++)
            pause();
        assertEquals(15, related.getAdapter().getItemCount());
        // The shown joke's related list starts with the latest other joke ("Funny Exam 17");
        // the first joke's list started with the tapped one.
        assertEquals("Funny Exam 17", activity.relatedJokes.get(0).getName());
    }

    @Test
    public void aFailedDetailRequestHidesTheLoaderAndShowsTheMessage() throws Exception {
        JokesItem joke = new JokesItem();
        joke.setId(53);
        // The image URL points at the working server, taken from start's return value before the
        // API base moves to port 1. The image can still load while the detail request fails.
        joke.setImage(JokesTestServer.start() + "media/image_orange.png");
        JokesTestServer.pointStatusAppAt("http://127.0.0.1:1/");
        try {
            // The intent carries only the joke, with no category extras.
            ActivityJokesDetail activity = Robolectric.buildActivity(ActivityJokesDetail.class, new Intent().putExtra("JokesListData", joke)).setup().get();
            for (int i = 0; i < 100 && activity.loaderLayout.getVisibility() == View.VISIBLE; i++)
                pause();
            assertEquals(View.GONE, activity.loaderLayout.getVisibility());
            assertEquals(View.VISIBLE, activity.messageText.getVisibility());
        } finally {
            // In finally, so it runs even when an assertion above fails.
            JokesTestServer.start();
        }
    }
}
