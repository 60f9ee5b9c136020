/*
 * Checks that FavoriteStore keeps favorites and downloads of each item kind (videos, statuses,
 * jokes, dps) in separate tables, each addressed by a table name and an id column. Each test
 * writes through the typed addFavorite and addDownload overloads. It then reads back through
 * exists with the id as a string, the typed list getters and deleteRecord, so that deleting from
 * one table is shown to leave the other tables alone.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.Statusitem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;

@RunWith(RobolectricTestRunner.class)
public class FavoriteStoreTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own FavoriteStore
     * over the Robolectric application.
     */
    private FavoriteStore store = new FavoriteStore(RuntimeEnvironment.getApplication());

    @Test
    public void videosFavoriteAndDownloadTablesAreSeparate() {
        ModelVideo video = new ModelVideo();
        video.setId(7);
        video.setName("Sunset");
        store.addFavorite(video);
        assertTrue(store.exists("7", "Favorite_Video", "video_id"));
        // exists must answer false for "fav_video": the favorite of id 7 is found only in the
        // table addFavorite writes, "Favorite_Video".
        assertFalse(store.exists("7", "fav_video", "video_id"));
        assertEquals("Sunset", store.getFavoriteVideos().get(0).getName());

        store.addDownload(video);
        // Id 7 is now in both tables; deleting it from the favorite table must leave the download
        // in place, as the last assert checks.
        store.deleteRecord("7", "Favorite_Video", "video_id");
        assertFalse(store.exists("7", "Favorite_Video", "video_id"));
        assertEquals(0, store.getFavoriteVideos().size());
        assertEquals(7, store.getDownloadedVideos().get(0).getId());
    }

    @Test
    public void statusesAreKeptInAddOrderAndAddedOnce() {
        for (int id = 1; id <= 2; id++) {
            Statusitem status = new Statusitem();
            status.setId(id);
            status.setText("status " + id);
            store.addFavorite(status);
            // The second addFavorite of the same id must not add a row: after ids 1 and 2 the
            // favorites list holds 2 items, not 4, in the order they were added.
            store.addFavorite(status);
            store.addDownload(status);
        }
        assertEquals(2, store.getFavorites().size());
        assertEquals("status 2", store.getFavorites().get(1).getText());
        // Deleting id 1 from the download table leaves id 2 first in getDownloads, while the
        // favorite of id 1 stays.
        store.deleteRecord("1", "Favorite_Status_Download", "status_id");
        assertEquals(2, store.getDownloads().get(0).getId());
        assertTrue(store.exists("1", "Favorite_Status", "status_id"));
    }

    @Test
    public void jokesAndDpsTables() {
        JokesItem joke = new JokesItem();
        joke.setId(3);
        joke.setName("Knock knock");
        store.addFavorite(joke);
        store.addDownload(joke);
        // The dp reuses the joke's id 3, so the asserts below also show that joke and dp rows with
        // equal ids don't touch each other.
        DpItem dp = new DpItem();
        dp.setId(3);
        dp.setName("Rose");
        store.addDownload(dp);

        assertTrue(store.exists("3", "Favorite_Jokes", "jokes_id"));
        assertEquals("Knock knock", store.getDownloadedJokes().get(0).getName());
        store.deleteRecord("3", "Favorite_Jokes", "jokes_id");
        assertEquals(0, store.getFavoriteJokes().size());
        assertTrue(store.exists("3", "Favorite_Jokes_Download", "jokes_id"));

        // So far only addDownload was called for the dp, so its favorite table must not hold id 3
        // until addFavorite below.
        assertFalse(store.exists("3", "Favorite_DP", "dp_id"));
        assertEquals("Rose", store.getDownloadedDps().get(0).getName());
        store.addFavorite(dp);
        assertEquals(1, store.getFavoriteDps().size());
        store.deleteRecord("3", "Favorite_DP_Download", "dp_id");
        assertFalse(store.exists("3", "Favorite_DP_Download", "dp_id"));
    }
}
