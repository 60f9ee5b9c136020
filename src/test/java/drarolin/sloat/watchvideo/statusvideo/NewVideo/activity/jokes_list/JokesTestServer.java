package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list;

import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Executor;

import app.network.RetrofitClient;
import stub.server.StubServer;

/**
 * Points the app at the server stand-in. Retrofit 2.9 delivers callbacks on the main thread only
 * when java.vm.name is "Dalvik", which it is not under Robolectric, so the status client is rebuilt
 * with a main-looper callback executor, as on a device. FileProvider keeps the roots it first
 * resolved in a static cache, while Robolectric gives every test its own storage directory, so
 * tests that share a file forget them before and after.
 */
public class JokesTestServer {

    public static String start() throws Exception {
        forgetFileRoots();
        StubServer.pointAppAt();
        Field instance = RetrofitClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, RetrofitClient.getRetrofit().newBuilder().callbackExecutor(new Executor() {
            @Override
            public void execute(Runnable runnable) {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        }).build());
        return StubServer.get().url();
    }

    public static void forgetFileRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map) cache.get(null)).clear();
    }
}
