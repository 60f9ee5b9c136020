/*
 * Checks that ShareUtils.shareDp and shareJoke send an item as an image share aimed at one app,
 * with index 4 expected to pick one package and index 5 the other. The test registers a share
 * activity for each package in Robolectric's package manager and calls both methods. It then reads
 * the intent each call started and inspects the share intent wrapped in its EXTRA_INTENT.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list.JokesTestServer;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    @Test
    public void dpAndMemeGoToHikeAndMessengerAsImages() throws Exception {
        JokesTestServer.forgetFileRoots();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String app : new String[]{"com.bsb.hike", "com.facebook.orca"}) {
            ComponentName share = new ComponentName(app, app + ".Share");
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(share);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addDataType("image/*");
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(share, filter);
        }
        DpItem dp = new DpItem();
        dp.setName("Cute Panda 2");
        dp.setImage("http://127.0.0.1/blue.png");
        ShareUtils.shareDp(activity, 4, dp);
        // The started activity carries the targeted share in EXTRA_INTENT, the extra a chooser
        // intent uses. The package and type asserted below are read from that inner intent.
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.bsb.hike", sent.getPackage());
        assertEquals("image/*", sent.getType());

        JokesItem joke = new JokesItem();
        joke.setName("Funny Coffee 2");
        joke.setImage("http://127.0.0.1/red.png");
        ShareUtils.shareJoke(activity, 5, joke);
        sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.orca", sent.getPackage());
        assertEquals("image/*", sent.getType());
        // The joke share must also carry this fixed subject text, which the dp share is not
        // checked for.
        assertEquals("Download Memes for All social media", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
