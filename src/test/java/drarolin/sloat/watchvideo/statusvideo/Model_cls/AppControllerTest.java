/*
 * Waits for AppController's language list, which fills after the app starts against the test
 * server, and checks its content and order. The wait polls up to 100 times, idling the main looper
 * and sleeping 50 ms each time, so it gives up after about 5 seconds. The list is fetched once,
 * before the wait, so the test passes only if that same list object is filled in place.
 */
package drarolin.sloat.watchvideo.statusvideo.Model_cls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.getLanguage.LangItem;
import stub.server.StubServer;

/** At start the app loads the languages the list screens show as tags, "All" (id 0) first. */
@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Before
    public void pointAtServer() {
        StubServer.pointAppAt();
    }

    @Test
    public void languagesLoadedAtStartBeginWithAll() throws Exception {
        ArrayList<LangItem> languages = AppController.getInstance().getLanguages();
        for (int i = 0; i < 100 && languages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs any callback posted after the list stopped being empty, before the
        // entries are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Three entries: "All" at id 0, then the two languages from the server.
        assertEquals(3, languages.size());
        assertEquals(0, languages.get(0).getId());
        assertEquals("All", languages.get(0).getName());
        assertEquals("Hindi", languages.get(1).getName());
        assertEquals("English", languages.get(2).getName());
    }
}
