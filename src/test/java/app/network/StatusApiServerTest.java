package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_list.DpListCallback;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_list.DpListLoader;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpListModel;
import stub.server.StubServer;

/** The status app's loaders, through RetrofitClient, get the server stand-in's computed pages. */
@RunWith(RobolectricTestRunner.class)
public class StatusApiServerTest {

    @Before
    public void pointAtServer() {
        StubServer.pointAppAt();
    }

    private List<Integer> load(int category, String sort, String search, int page, String tag) throws Exception {
        final DpListModel[] result = new DpListModel[1];
        DpListLoader.getInstance().fetchDps(new DpListCallback() {
            @Override
            public void onDpListLoaded(DpListModel response) {
                result[0] = response;
            }
        }, category, sort, search, page, tag);
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Integer> ids = new ArrayList<>();
        for (DpItem item : result[0].getData())
            ids.add(item.getId());
        return ids;
    }

    @Test
    public void pagesAndFiltersGiveDifferentItems() throws Exception {
        List<Integer> first = load(7, "latest", "", 1, "");
        List<Integer> second = load(7, "latest", "", 2, "");
        assertEquals(15, first.size());
        assertEquals(7, second.size());
        for (Integer id : second)
            assertTrue(!first.contains(id));

        List<Integer> hindi = load(7, "popular", "", 1, "1");
        List<Integer> english = load(7, "popular", "", 1, "2");
        assertEquals(11, hindi.size());
        assertEquals(11, english.size());
        for (Integer id : english)
            assertTrue(!hindi.contains(id));

        assertEquals(3, load(0, "latest", "panda", 1, "").size());
        assertEquals(1, load(8, "latest", "panda", 1, "").size());
    }
}
