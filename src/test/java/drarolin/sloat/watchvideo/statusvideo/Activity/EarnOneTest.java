/*
 * Robolectric tests for EarnOne, each run after StubServer.pointAppAt. They check the profile
 * fields it reads from the MyPref shared preferences and the coin balance in its toolbar. They
 * also check the ticker text that arrives after start, the exit dialog on back, and the screen
 * each tile starts.
 */
package drarolin.sloat.watchvideo.statusvideo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.FirstAct;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.Screen_Selact;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.CoinManager;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.main.MainActivity;
import drarolin.sloat.watchvideo.statusvideo.R;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EarnOneTest {

    @Before
    public void pointAtServer() {
        StubServer.pointAppAt();
    }

    @Test
    public void startShowsProfileBalanceAndTicker() throws Exception {
        // name and mbl_new are written before the activity is built, so its setup finds them.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit()
                .putString("name", "Asha").putString("mbl_new", "9800000012").apply();
        CoinManager.addCoins(30);
        EarnOne activity = Robolectric.buildActivity(EarnOne.class).setup().get();

        assertEquals("Asha", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("9800000012", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        // The toolbar must show exactly CoinManager's balance as text, while the check below only
        // asks that the balance contain 30 after the add.
        assertEquals(CoinManager.getCoins().toString(), ((TextView) activity.findViewById(R.id.tv_point_toolbar)).getText().toString());
        assertTrue(CoinManager.getCoins().toString().contains("30"));

        TextView ticker = (TextView) activity.findViewById(R.id.broadcast_txt);
        // Polls up to eight seconds of real time, idling the main looper every 100 ms, until the
        // ticker has any text; that text must then read as someone won something today.
        long end = System.currentTimeMillis() + 8000;
        while (ticker.getText().length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ticker.getText().toString().matches(".+ won .+ today"));
    }

    @Test
    public void backAsksAndYesLeaves() {
        EarnOne activity = Robolectric.buildActivity(EarnOne.class).setup().get();
        // No on the exit dialog keeps the activity running, and Yes finishes it.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_no).performClick();
        assertTrue(!activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachTileOpensItsScreen() {
        EarnOne activity = Robolectric.buildActivity(EarnOne.class).setup().get();
        // tiles and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] tiles = {R.id.iv_trending, R.id.iv_video, R.id.iv_popular, R.id.iv_wallet, R.id.iv_invite,
                R.id.iv_extra, R.id.iv_spinner, R.id.iv_scrach, R.id.iv_sloat, R.id.telegram};
        Class<?>[] screens = {Screen_Selact.class, MainActivity.class, FirstAct.class, Walletvid.class, Frndinvite.class,
                AppInstallActivity.class, Luckyyyspin.class, Scratch_card.class, Slott_machine.class, TelegramActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        // The rate tile starts an ACTION_VIEW whose data ends with id= followed by the app's own
        // package name.
        activity.findViewById(R.id.iv_rate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getData().toString().endsWith("id=" + activity.getPackageName()));
    }
}
