/*
 * Robolectric test of AppInstallActivity's install offers and the coins they pay through
 * CoinManager. StubServer.pointAppAt runs before the activity is built, and the test then polls
 * until the offer list has rows. Resuming the activity is where the reward is judged. An offer
 * whose app was already installed without a tap pays nothing, a tapped and installed one pays 50
 * once, and a later resume refuses.
 */
package drarolin.sloat.watchvideo.statusvideo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import drarolin.sloat.watchvideo.statusvideo.Model_cls.CoinManager;
import drarolin.sloat.watchvideo.statusvideo.R;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppInstallActivityTest {

    @Before
    public void pointAtServer() {
        StubServer.pointAppAt();
    }

    @Test
    public void installedOfferPaysOnceThenRefuses() throws Exception {
        ActivityController<AppInstallActivity> controller = Robolectric.buildActivity(AppInstallActivity.class).setup();
        AppInstallActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.app_list);
        long end = System.currentTimeMillis() + 10000;
        // Waits up to ten seconds of real time, idling the main looper every 50 ms, until the
        // adapter exists and has at least one offer.
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first offer's app is installed already: coming back without tapping it pays nothing.
        PackageInfo info = new PackageInfo();
        info.packageName = activity.appResponse.getAppList().get(0).getPackageName();
        shadowOf(activity.getPackageManager()).installPackage(info);
        // The balance is read as text and parsed, and every later check is relative to it, so any
        // starting balance works.
        int before = Integer.parseInt(CoinManager.getCoins().toString());
        // Pause then resume drives the activity's resume handling without leaving the activity.
        controller.pause().resume();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(before, Integer.parseInt(CoinManager.getCoins().toString()));

        // An explicit measure and layout at 1080 by 1920 creates the view holders that
        // findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store page is addressed by the package name in its id query parameter.
        assertEquals(info.packageName, store.getData().getQueryParameter("id"));
        assertTrue(store.getData().toString().startsWith("https://play.google.com/store/apps/details?id="));
        controller.pause().resume();
        assertEquals("You earned 50 coin", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 50, Integer.parseInt(CoinManager.getCoins().toString()));

        // A third resume, with the offer already paid, shows the refusal toast and leaves the
        // balance at before plus 50.
        controller.pause().resume();
        assertEquals("You have already earned coin", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 50, Integer.parseInt(CoinManager.getCoins().toString()));
    }
}
