/*
 * Drives ActivityJokesList for category 5, "Funny", against the test server. It covers sorting and
 * tags, paging to the end, the like button, the save button's download and share, and failed loads
 * with a refresh. Setup starts the server, waits for the languages, opens the activity with the
 * intent the category screen builds, and waits for the first page. Every test works on that shared
 * activity field. waitForLoad pauses before and after polling the loader, so a load begun just
 * before the call is not missed. jokeCount skips rows named "AD", since ad rows sit among the
 * jokes.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.DownloadQueue;
import drarolin.sloat.watchvideo.statusvideo.R;

@RunWith(RobolectricTestRunner.class)
public class JokesListActivityTest {

    /**
     * Reassigned by the failure test, which builds its own activity from the same intent.
     */
    private ActivityJokesList activity;

    @Before
    public void openFunnyCategory() throws Exception {
        JokesTestServer.start();
        JokesTestServer.waitForLanguages();
        // As app.jokes.list.CategoryFragment builds it for category 5 "Funny" (22 jokes, 11 per language).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityJokesList.class);
        intent.putExtra("CategoryId", 5);
        intent.putExtra("CategoryName", "Funny");
        activity = Robolectric.buildActivity(ActivityJokesList.class, intent).setup().get();
        waitForLoad();
    }

    @After
    public void forgetFileRoots() throws Exception {
        JokesTestServer.forgetFileRoots();
    }

    private static void pause() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }

    private void waitForLoad() throws InterruptedException {
        // Without this first pause, the poll could see the loader still hidden before a new load
        // shows it, and return at once.
        pause();
        // At most 100 pauses, each about 50 ms of real time plus 50 ms of looper time.
        for (int i = 0; i < 100 && activity.loaderLayout.getVisibility() == View.VISIBLE; i++)
            pause();
        pause();
    }

    private int jokeCount() {
        int count = 0;
        for (int i = 0; i < activity.jokesList.size(); i++)
            if (!activity.jokesList.get(i).getName().equals("AD"))
                count++;
        return count;
    }

    @Test
    public void showsServerJokesAndFollowsSortAndTags() throws Exception {
        assertEquals("Funny", activity.getSupportActionBar().getTitle());
        assertEquals(15, jokeCount());
        // Here the first ad row comes after three jokes, at index 3.
        assertEquals("AD", activity.jokesList.get(3).getName());

        activity.findViewById(R.id.btnPopular).performClick();
        // The emptied list scrolls before the popular page comes.
        ((RecyclerView) activity.findViewById(R.id.rcvListJokes)).scrollBy(0, 400);
        waitForLoad();
        // Popular order puts the most downloaded joke first, here with 990 downloads.
        assertEquals("Funny Monday 1", activity.jokesList.get(0).getName());
        assertEquals(990, activity.jokesList.get(0).getDownloadCounter());
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rcvListJokes);
        View title = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtDpTitle);
        assertEquals("Funny Monday 1", ((android.widget.TextView) title).getText().toString());

        // Tag 2 = English: 11 jokes, the most viewed first.
        RecyclerView tags = (RecyclerView) activity.findViewById(R.id.trending_tags);
        tags.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitForLoad();
        // Position 2 in the tag list has id "2", and selecting it reloads the list with that
        // language's 11 jokes.
        assertEquals("2", activity.selectedTagId);
        assertEquals(11, jokeCount());
        assertEquals("Funny Alarm 10", activity.jokesList.get(0).getName());
    }

    @Test
    public void pagingStopsAfterAShortPage() throws Exception {
        assertFalse(activity.noMoreJokes);
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rcvListJokes);
        // Scrolling to the last row makes the list ask for page 2.
        rows.scrollToPosition(activity.jokesList.size() - 1);
        waitForLoad();
        assertEquals(2, activity.pageNumber);
        // 15 + 7 gives 22 jokes, the whole category. Page 2 came back short, so noMoreJokes is
        // set.
        assertEquals(22, jokeCount());
        assertTrue(activity.noMoreJokes);

        // A second scroll to the end asks for no page 3: the page stays 2 and the toast is shown.
        rows.scrollToPosition(activity.jokesList.size() - 1);
        pause();
        assertEquals(2, activity.pageNumber);
        assertEquals("No More Memes !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeButtonTogglesTheFavourite() throws Exception {
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rcvListJokes);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // Favourite rows are keyed by the id as a string.
        String id = String.valueOf(activity.jokesList.get(0).getId());

        // Two taps: the first stores the joke and turns the heart red, the second removes it and
        // turns it gray.
        row.findViewById(R.id.btnLike).performClick();
        assertTrue(activity.favoriteStore.exists(id, "Favorite_Jokes", "jokes_id"));
        assertEquals(R.drawable.ic_heart_red, shadowOf(((android.widget.ImageView) row.findViewById(R.id.imgFav)).getDrawable()).getCreatedFromResId());

        row.findViewById(R.id.btnLike).performClick();
        assertFalse(activity.favoriteStore.exists(id, "Favorite_Jokes", "jokes_id"));
        assertEquals(R.drawable.like_gray, shadowOf(((android.widget.ImageView) row.findViewById(R.id.imgFav)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void saveButtonDownloadsTheJokeAndMarksTheRow() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Popular order puts "Funny Monday 1", id 53, at row 0, which is the id polled and checked
        // below.
        activity.findViewById(R.id.btnPopular).performClick();
        waitForLoad();
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rcvListJokes);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;

        // The download waits until the label is checked: the row shows it only while the file is missing.
        PausedExecutorService downloads = new PausedExecutorService();
        // AsyncTasks now queue on this paused executor and run only at runAll, so the
        // "downloading" label can be checked before the download work starts.
        ShadowPausedAsyncTask.overrideExecutor(downloads);
        row.findViewById(R.id.btnSave).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtDownloading).getVisibility());
        // runAll runs the queued tasks on the test thread, which starts the download.
        downloads.runAll();
        for (int i = 0; i < 100 && DownloadQueue.isDownloading("53"); i++)
            pause();
        pause();
        assertTrue(activity.favoriteStore.exists("53", "Favorite_Jokes_Download", "jokes_id"));
        // The holder is looked up again, since the row may have been rebound after the download.
        row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(R.drawable.download_red, shadowOf(((android.widget.ImageView) row.findViewById(R.id.imgDow)).getDrawable()).getCreatedFromResId());
        // The finished download is shared through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aFailedLoadSaysSoAndARefreshLoadsAgain() throws Exception {
        try {
            // Nothing listens on port 1, so the first load fails and no adapter exists yet.
            JokesTestServer.pointStatusAppAt("http://127.0.0.1:1/");
            // A fresh activity with the same intent makes its first load go to port 1.
            activity = Robolectric.buildActivity(ActivityJokesList.class, activity.getIntent()).setup().get();
            waitForLoad();
            assertEquals(View.GONE, activity.loaderLayout.getVisibility());
            assertEquals(View.VISIBLE, activity.messageText.getVisibility());
            JokesTestServer.start();
            // With the server back, a refresh loads the first page of 15 jokes.
            activity.onRefresh();
            waitForLoad();
            assertEquals(15, jokeCount());
            // A 404 with no body empties the list and says so.
            JokesTestServer.pointStatusAppAt(stub.server.StubServer.get().url() + "missing/");
            // A sort tap with the API on a 404 path must leave the message shown.
            activity.findViewById(R.id.btnPopular).performClick();
            waitForLoad();
            assertEquals(View.VISIBLE, activity.messageText.getVisibility());
        } finally {
            // In finally, so it runs even when an assertion above fails.
            JokesTestServer.start();
        }
    }
}
