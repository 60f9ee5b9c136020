package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Executor;

import app.network.RetrofitClient;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.SettingsStore;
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
        for (int i = 0; i < 100 && AppController.getInstance().getLanguages().size() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Points the status app's client (RetrofitClient) at url, with callbacks on the main looper:
     * "http://127.0.0.1:1/" (nothing listens) makes each request fail, StubServer.get().url() +
     * "missing/" makes the server answer 404 with no body. start() points it back.
     */
    public static void pointStatusAppAt(String url) throws Exception {
        SettingsStore.getInstance().put("statusBaseUrl", url);
        Field instance = RetrofitClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        instance.set(null, RetrofitClient.getRetrofit().newBuilder().callbackExecutor(new Executor() {
            @Override
            public void execute(Runnable runnable) {
                new android.os.Handler(Looper.getMainLooper()).post(runnable);
            }
        }).build());
    }

    public static void forgetFileRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map) cache.get(null)).clear();
    }
}
