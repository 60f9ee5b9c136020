package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import drarolin.sloat.watchvideo.statusvideo.Model_cls.AppController;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.DownloadQueue;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.DownloadTracker;
import stub.server.StubServer;

/**
 * Points the app at the server stand-in. FileProvider keeps the roots it first resolved in a
 * static cache, while Robolectric gives every test its own storage directory, so tests that share
 * a file forget them before and after. The download managers are static too, so a download
 * another test left running is dropped.
 */
public class JokesTestServer {

    public static String start() throws Exception {
        forgetFileRoots();
        DownloadQueue.getDownloads().clear();
        DownloadTracker.getDownloads().clear();
        StubServer.pointAppAt();
        return StubServer.get().url();
    }

    /** Waits for the languages AppController loads at start ("All" and the server's two), which the tag rows are built from. */
    public static void waitForLanguages() throws InterruptedException {
        // getLanguages, getLanguageItems and getCategoryItems return this one list.
        for (int i = 0; i < 100 && AppController.getInstance().getLanguages().size() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void forgetFileRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map) cache.get(null)).clear();
    }
}
