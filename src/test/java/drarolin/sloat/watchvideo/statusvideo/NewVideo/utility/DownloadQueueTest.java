/*
 * Tests DownloadQueue with jokes. A helper enqueues a joke whose image URL points at the local
 * server, attaches a VideoCallback that logs into events, and polls until "done" arrives. The
 * success test also registers a queue listener, then checks event order, an empty queue, the
 * database record, the written file and the completion broadcast. The failure test uses an image
 * the server lacks, and checks that no record and no broadcast appear. The static queue is cleared
 * before each test, and events belongs to the test instance.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {

    /**
     * Both the queue listener and the callback append here, so assertions can check the order of
     * events.
     */
    private final List<String> events = new ArrayList<>();

    // The queue is static: a download another test left running would stay in it.
    @Before
    public void emptyQueue() {
        DownloadQueue.getDownloads().clear();
    }

    /**
     * Only the image name varies, so the same helper produces a working download and a failing
     * one.
     */
    private JokesItem joke(int id, String image) {
        JokesItem joke = new JokesItem();
        joke.setId(id);
        joke.setName("Joke " + id);
        joke.setImage(StubServer.get().url() + "media/" + image);
        return joke;
    }

    private void download(JokesItem joke, FavoriteStore store) throws InterruptedException {
        // The completion broadcast carries the 6 back as its "action" extra.
        DownloadQueue.enqueue(joke, 6, store);
        // isDownloading is already true right after enqueue, so the callback can be looked up and
        // attached to the queued entry.
        assertTrue(DownloadQueue.isDownloading(String.valueOf(joke.getId())));
        DownloadQueue.getDownload(String.valueOf(joke.getId())).setCallback(new VideoCallback() {
            @Override
            public void onDone() {
                events.add("done");
            }

            @Override
            public void onProgress(int position) {
                events.add("progress " + position);
            }
        });
        // Up to 100 rounds, each giving 50 ms of looper time and 50 ms of real time.
        for (int i = 0; i < 100 && !events.contains("done"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @Test
    public void taskRunsWithProgressThenIsRecordedAndBroadcast() throws Exception {
        StubServer.pointAppAt();
        FavoriteStore store = new FavoriteStore(RuntimeEnvironment.getApplication());
        DownloadQueue.setListener(new DownloadQueue.DownloadQueueListener() {
            @Override
            public void onQueueUpdated(JokesItem item) {
                events.add("added " + item.getId());
            }
        });
        download(joke(54, "image_red.png"), store);

        // The queue listener fires on enqueue, before any progress.
        assertEquals("added 54", events.get(0));
        // The event just before "done" is progress 100, so progress is reported in full before
        // completion.
        assertEquals("progress 100", events.get(events.size() - 2));
        assertFalse(DownloadQueue.isDownloading("54"));
        // A finished download leaves the queue.
        assertEquals(0, DownloadQueue.getDownloads().size());
        assertTrue(store.exists("54", "Favorite_Jokes_Download", "jokes_id"));
        assertTrue(ShareUtils.buildJokeFile(joke(54, "image_red.png")).length() > 0);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is the completion, and its "model_jokes" extra carries the joke
        // itself.
        Intent complete = sent.get(sent.size() - 1);
        assertEquals("com.hk.allstatus2018.jokes.complete", complete.getAction());
        assertEquals(6, complete.getIntExtra("action", 0));
        assertEquals(54, (int) ((JokesItem) complete.getSerializableExtra("model_jokes")).getId());
    }

    @Test
    public void failedTaskLeavesTheQueueWithoutRecord() throws Exception {
        StubServer.pointAppAt();
        FavoriteStore store = new FavoriteStore(RuntimeEnvironment.getApplication());
        download(joke(55, "missing.png"), store);

        // A failed download still ends with onDone, so the wait loop stops. Yet nothing is
        // recorded or broadcast.
        assertEquals("done", events.get(events.size() - 1));
        assertFalse(DownloadQueue.isDownloading("55"));
        assertFalse(store.exists("55", "Favorite_Jokes_Download", "jokes_id"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }
}
