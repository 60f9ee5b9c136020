/*
 * Drives the home activity's "more" tab under Robolectric and checks where each row leads. Setup
 * points the app at the test server, grants storage write, marks the tutorial as shown, starts
 * FirstAct, taps the tab and runs the main looper so the tab's work finishes before any row is
 * tapped. Each test taps one row through click, which returns the next intent the activity
 * recorded as started. Rows that go through a chooser use chosen, which unwraps the intent the
 * chooser carries in EXTRA_INTENT.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.AppSettings;
import drarolin.sloat.watchvideo.statusvideo.R;

@RunWith(RobolectricTestRunner.class)
public class VideoAppMoreTabTest {

    private FirstAct activity;

    @Before
    public void openMoreTab() throws Exception {
        VideoAppFirstActTest.pointAppAtServer(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Set before the activity starts, so the start already sees the tutorial as shown.
        AppSettings.setTutorialShown(true);
        activity = VideoAppFirstActTest.start();
        activity.findViewById(R.id.action_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(int row) {
        activity.findViewById(row).performClick();
        // Robolectric hands out recorded intents in order and removes each one it returns. It
        // returns null when the tap started nothing, and the caller's getComponent or getAction
        // then throws.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent chosen(int row) {
        return click(row).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void whatsAppStatusesRowOpensWASocialAppAct() {
        assertEquals(WASocialAppAct.class.getName(), click(R.id.mRelWAStatus).getComponent().getClassName());
    }

    @Test
    public void settingsRowOpensSetAct() {
        assertEquals(SetAct.class.getName(), click(R.id.mRelSet).getComponent().getClassName());
    }

    @Test
    public void watchHistoryRowOpensLastViewVideoAct() {
        assertEquals(LastViewVideoAct.class.getName(), click(R.id.mRelWA).getComponent().getClassName());
    }

    @Test
    public void shareRowSendsTheStoreLink() {
        Intent share = chosen(R.id.mRelShare);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Matched with endsWith because the shared text may carry words before the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("play.google.com/store/apps/details?id=" + activity.getPackageName()));
    }

    @Test
    public void rateRowOpensTheMarketOrElseTheWebStore() {
        // Robolectric does not check by default whether any activity can take an intent, so the
        // first tap is recorded with the market URI.
        assertEquals("market://details?id=" + activity.getPackageName(), click(R.id.mRelRate).getDataString());

        // without a store app only the web page can be opened
        String web = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL gets a resolving activity. After checkActivities(true), an intent that
        // nothing resolves makes startActivity throw, so the second tap must end with the web URL,
        // and the assertion checks that it does.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web, click(R.id.mRelRate).getDataString());
    }

    @Test
    public void developerRowOpensMeDevAct() {
        assertEquals(MeDevAct.class.getName(), click(R.id.mRelDevUs).getComponent().getClassName());
    }

    @Test
    public void privacyRowOpensThePolicyPage() {
        Intent intent = click(R.id.mRelPP);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.privacyPolicyUrl), intent.getDataString());
    }

    @Test
    public void helpRowWritesAnEmailWithTheDeviceDetails() {
        Intent mail = chosen(R.id.mRelHelp);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // For a mailto URI the scheme-specific part is the bare address, so it is compared with
        // the mainEmail string.
        assertEquals(activity.getString(R.string.mainEmail), mail.getData().getSchemeSpecificPart());
        assertEquals(activity.getString(R.string.txt_report), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Android: "));
    }
}
