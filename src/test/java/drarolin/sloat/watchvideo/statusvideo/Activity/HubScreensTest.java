/*
 * Robolectric tests for the small hub screens, each started after StubServer.pointAppAt: the three
 * coin games, the wallet, the invite and Telegram screens, and Screen_Selact. Most of these
 * screens share the hub_button and hub_text views, so one id pair reaches each screen's action and
 * its result.
 */
package drarolin.sloat.watchvideo.statusvideo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.FirstAct;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.Screen_Selact;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.CoinManager;
import drarolin.sloat.watchvideo.statusvideo.R;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HubScreensTest {

    @Before
    public void pointAtServer() {
        StubServer.pointAppAt();
    }

    @Test
    public void coinGamesPayTheirPrize() {
        Class<?>[] games = {Luckyyyspin.class, Scratch_card.class, Slott_machine.class};
        for (Class<?> game : games) {
            // The cast is unchecked; every entry of games is an Activity subclass that
            // buildActivity can start.
            Activity activity = Robolectric.buildActivity((Class<Activity>) game).setup().get();
            // The balance is read before the tap, so the check holds whatever earlier games or
            // tests added.
            int before = Integer.parseInt(CoinManager.getCoins().toString());
            activity.findViewById(R.id.hub_button).performClick();
            String result = ((TextView) activity.findViewById(R.id.hub_text)).getText().toString();
            // The prize is cut from the result text, so "You won 20 coins!" becomes "20"; text not
            // in that form is left whole, parseInt throws, and the test fails.
            int prize = Integer.parseInt(result.replaceAll("You won (\\d+) coins.*", "$1"));
            assertEquals(before + prize, Integer.parseInt(CoinManager.getCoins().toString()));
        }
    }

    @Test
    public void walletShowsBalance() {
        CoinManager.addCoins(70);
        Walletvid activity = Robolectric.buildActivity(Walletvid.class).setup().get();
        // The wallet text is "Coins: " followed by the balance as CoinManager prints it.
        assertEquals("Coins: " + CoinManager.getCoins(), ((TextView) activity.findViewById(R.id.hub_text)).getText().toString());
    }

    @Test
    public void inviteSharesAndTelegramOpensChannel() {
        Frndinvite invite = Robolectric.buildActivity(Frndinvite.class).setup().get();
        invite.findViewById(R.id.hub_button).performClick();
        // The invite button starts a chooser, and the ACTION_SEND it wraps must mention the app's
        // package name in its text.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(invite.getPackageName()));

        TelegramActivity telegram = Robolectric.buildActivity(TelegramActivity.class).setup().get();
        telegram.findViewById(R.id.hub_button).performClick();
        Intent view = shadowOf(telegram).getNextStartedActivity();
        // Telegram opens the telegram_channel_url string as the view intent's data.
        assertEquals(telegram.getString(R.string.telegram_channel_url), view.getData().toString());
    }

    @Test
    public void screenSelactOpensTheVideoApp() {
        Screen_Selact activity = Robolectric.buildActivity(Screen_Selact.class).setup().get();
        // btn_videos on Screen_Selact starts FirstAct.
        activity.findViewById(R.id.btn_videos).performClick();
        assertEquals(FirstAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
