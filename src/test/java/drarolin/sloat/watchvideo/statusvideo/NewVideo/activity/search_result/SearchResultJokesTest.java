package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.search_result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import drarolin.sloat.watchvideo.statusvideo.R;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list.JokesTestServer;

@RunWith(RobolectricTestRunner.class)
public class SearchResultJokesTest {

    @Test
    public void showsTheJokesMatchingTheSearch() throws Exception {
        JokesTestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultJokes.class);
        intent.putExtra("search_string", "coffee");
        SearchResultJokes activity = Robolectric.buildActivity(SearchResultJokes.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcvList);
        ImageView image = null;
        for (int i = 0; i < 100 && (image == null || image.getDrawable() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            if (list.findViewHolderForAdapterPosition(0) != null)
                image = (ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgThumbDp);
        }

        // Funny Coffee 2, Funny Coffee 13 and Office Coffee 2 (jokes only, newest first).
        assertEquals(3, list.getAdapter().getItemCount());
        TextView title = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtDpTitle);
        assertEquals("Office Coffee 2", title.getText().toString());
        assertNotNull(image.getDrawable());
    }
}
