package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import stub.server.StubServer;

/**
 * Points the app at the server stand-in. FileProvider keeps the roots it first resolved in a
 * static cache, while Robolectric gives every test its own storage directory, so tests that share
 * a file forget them before and after.
 */
public class JokesTestServer {

    public static String start() throws Exception {
        forgetFileRoots();
        StubServer.pointAppAt();
        return StubServer.get().url();
    }

    public static void forgetFileRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map) cache.get(null)).clear();
    }
}
