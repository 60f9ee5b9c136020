/*
 * Robolectric tests for FirstAct and the screens it opens. They cover the version answer, list
 * paging, cached languages, bottom tabs, search, language change, the one-time tutorial, the
 * offline dialog, the storage permission dialog and a failed version call. pointAppAtServer makes
 * Retrofit callbacks run on the main looper 50 ms late, so results reach the activity
 * asynchronously. For that reason most checks go through waitFor, which sleeps and advances the
 * looper until a condition holds or about five seconds pass. setUp points the app at the stub
 * server, grants storage permissions and marks the tutorial as shown; tests that need another
 * state change it first.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executor;

import app.api.ApiClient;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.ActivityHelper;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.AppSettings;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.CacheHelper;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.SettingsStore;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.fragments.MoreOptionsFragment;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.fragments.VideoFeedManager;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.fragments.VideoListFragment;
import drarolin.sloat.watchvideo.statusvideo.R;
import retrofit2.Retrofit;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoAppFirstActTest {

    /**
     * A condition polled by waitFor; each test passes one as an anonymous class.
     */
    interface Check {
        boolean done();
    }

    static void waitFor(Check check) throws Exception {
        // At most 100 rounds of 50 ms, about 5 s; on timeout it returns silently, so callers
        // assert afterwards to fail on the actual value.
        for (int i = 0; i < 100 && !check.done(); i++) {
            Thread.sleep(50);
            // Both steps are needed: the sleep lets network threads answer, and the looper advance
            // runs the delayed callbacks they posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static int listed(final FirstAct activity) throws Exception {
        waitFor(new Check() {
            public boolean done() {
                RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcvList);
                // The list or its adapter may not exist while the screen is still loading, so null
                // counts as not done.
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        // Read after the wait; if the wait timed out, the caller's assertion on this count fails.
        return ((RecyclerView) activity.findViewById(R.id.rcvList)).getAdapter().getItemCount();
    }

    static Fragment shown(FirstAct activity) {
        // The fragment now in the main frame, used to check which tab is showing.
        return activity.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout);
    }

    /**
     * StubServer gives the client main-looper callbacks, as on a device; here they come after the
     * first frame (drawn at 16 ms), as they do there. A baseUrl other than the server's is put in the
     * settings and into the client.
     */
    static void pointAppAtServer(String baseUrl) throws Exception {
        StubServer.pointAppAt();
        // newBuilder keeps the client pointAppAt just set up and swaps only the callback executor.
        Retrofit.Builder builder = ApiClient.getRetrofit().newBuilder().callbackExecutor(new Executor() {
            @Override
            public void execute(Runnable runnable) {
                // Each callback is posted 50 ms late on the main looper, after the first frame at
                // 16 ms, and runs only when a test advances the looper.
                new Handler(Looper.getMainLooper()).postDelayed(runnable, 50);
            }
        });
        if (baseUrl != null) {
            // Written both to the settings and to the client, so code that reads the saved base
            // URL agrees with the client in use.
            SettingsStore.getInstance().put("baseUrl", baseUrl);
            builder.baseUrl(baseUrl);
        }
        // The client is put into ApiClient's static field by reflection, so every later
        // getRetrofit call returns it.
        Field instance = ApiClient.class.getDeclaredField("retrofitInstance");
        instance.setAccessible(true);
        instance.set(null, builder.build());
    }

    @Before
    public void setUp() throws Exception {
        pointAppAtServer(null);
        Application app = RuntimeEnvironment.getApplication();
        // Granted so FirstAct skips the permission explanation;
        // withoutStoragePermissionTheExplanationShows denies one again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Marked as shown so the tutorial does not cover the screen; languageTutorialShowsOnlyOnce
        // resets it.
        AppSettings.setTutorialShown(true);
    }

    static FirstAct start() throws Exception {
        final FirstAct activity = Robolectric.buildActivity(FirstAct.class).setup().get();
        waitFor(new Check() {
            public boolean done() {
                // The portrait flag turning 1 is taken as the sign that the version answer was
                // applied, which the later checks rely on.
                return AppSettings.getPortraitEnabled() == 1;
            }
        });
        return activity;
    }

    @Test
    public void versionAnswerSetsOrientationFlagsAndMediaUrls() throws Exception {
        FirstAct activity = start();
        assertEquals(1, AppSettings.getLandscapeEnabled());
        assertEquals("portrait", AppSettings.getOrientation());
        // The image base URL is expected to be the stub server's media path.
        assertEquals(StubServer.get().url() + "media/", SettingsStore.getInstance().getString("baseUrlImage", ""));
        // the first page of the server's portrait videos
        assertEquals(10, listed(activity));
        assertTrue(shown(activity) instanceof VideoListFragment);
    }

    @Test
    public void listPagesOnAtItsEndAndAVideoOpensThePortraitFeed() throws Exception {
        final FirstAct activity = start();
        assertEquals(10, listed(activity));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcvList);
        // An explicit 1080 × 400 measure and layout makes rows exist; the large scroll then
        // reaches the end and triggers the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 100000);
        waitFor(new Check() {
            public boolean done() {
                // 18 is the first page of 10 plus 8 more from the second request.
                return list.getAdapter().getItemCount() == 18;
            }
        });
        assertEquals(18, list.getAdapter().getItemCount());

        // Taps the first laid-out row, found through its adapter position.
        list.findViewHolderForAdapterPosition(list.getChildAdapterPosition(list.getChildAt(0))).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PortraitsVideoAct.class.getName(), intent.getComponent().getClassName());
        // The intent extra and the static feed both hold all 18 rows, so the player gets the paged
        // list.
        assertEquals(18, ((List<?>) intent.getSerializableExtra("VideoList")).size());
        assertEquals(18, VideoFeedManager.instance.videoList.size());
    }

    @Test
    public void languagesAreCachedWithAllFirst() throws Exception {
        final ActivityHelper prefs = new ActivityHelper(start());
        waitFor(new Check() {
            public boolean done() {
                // A length over 10 just means more than an empty or near-empty value has been
                // cached.
                return prefs.get("LanguageSelectList").length() > 10;
            }
        });
        String cached = prefs.get("LanguageSelectList");
        // The cached JSON must open with the "All" entry with id 0 and list Hindi before English;
        // the full value is the failure message.
        assertTrue(cached, cached.startsWith("[{\"id\":0,\"language\":\"All\""));
        assertTrue(cached, cached.indexOf("Hindi") < cached.indexOf("English"));
    }

    @Test
    public void bottomTabsSwitchOrientationAndShowMore() throws Exception {
        FirstAct activity = start();
        listed(activity);
        activity.findViewById(R.id.action_landscape).performClick();
        // Idling runs the work the tab switch posts before the orientation is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("landscape", AppSettings.getOrientation());
        // the server holds 8 landscape videos
        assertEquals(8, listed(activity));
        // The landscape result is also cached under its own key, holding the same 8 videos.
        List<Video> cachedLandscape = CacheHelper.parseVideoList(new ActivityHelper(activity).get("homeLatestDataLandscape"));
        assertEquals(8, cachedLandscape.size());

        activity.findViewById(R.id.action_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof MoreOptionsFragment);
    }

    @Test
    public void searchOpensFindVActWithTheServersMatches() throws Exception {
        FirstAct activity = start();
        ViewGroup searchView = (ViewGroup) activity.findViewById(R.id.search_view);
        // The text field is taken as the first child of the search view.
        EditText searchText = (EditText) searchView.getChildAt(0);
        searchText.setText("rain");
        // The search action, not the typing itself, is what starts FindVAct with the query extra.
        searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindVAct.class.getName(), intent.getComponent().getClassName());
        assertEquals("rain", intent.getStringExtra("query"));

        FindVAct results = Robolectric.buildActivity(FindVAct.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) results.findViewById(R.id.rcvList);
        waitFor(new Check() {
            public boolean done() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        // the server's portrait videos with "rain" in title or tags
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void changedLanguageRefreshesTheList() throws Exception {
        // The controller is kept so FirstAct can be paused while the language screen is in front
        // and resumed afterwards, as on a device.
        final ActivityController<FirstAct> controller = Robolectric.buildActivity(FirstAct.class).setup();
        FirstAct activity = controller.get();
        assertEquals(10, listed(activity));
        final ActivityHelper prefs = new ActivityHelper(activity);
        waitFor(new Check() {
            public boolean done() {
                // The language list must be cached before the language screen opens.
                return prefs.get("LanguageSelectList").length() > 10;
            }
        });

        shadowOf(activity).clickMenuItem(R.id.action_language);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        controller.pause();
        LangSelectAct languages = Robolectric.buildActivity(LangSelectAct.class, intent).setup().get();
        RecyclerView list = (RecyclerView) languages.findViewById(R.id.rcvList);
        // measure(0, 0) passes unspecified specs; the full-screen layout after it attaches the
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Index 1 is the row right after the "All" entry, which the cache puts first.
        list.getChildAt(1).performClick(); // Hindi
        // Choosing a language saves its id as the string "1" and finishes the language screen.
        assertEquals("1", prefs.get("LANGUAGE_DEFAULT"));
        assertTrue(languages.isFinishing());

        // Resuming FirstAct should make it reload the list for the new language.
        controller.resume();
        // the server holds 8 portrait videos in Hindi
        waitFor(new Check() {
            public boolean done() {
                RecyclerView videos = (RecyclerView) controller.get().findViewById(R.id.rcvList);
                return videos.getAdapter().getItemCount() == 8;
            }
        });
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.rcvList)).getAdapter().getItemCount());
    }

    @Test
    public void languageTutorialShowsOnlyOnce() throws Exception {
        // Reset so this first start shows the tutorial.
        AppSettings.setTutorialShown(false);
        FirstAct activity = start();
        shadowOf(Looper.getMainLooper()).idle();
        View tutorial = tutorial(activity);
        assertNotNull(tutorial);
        // a tap on the highlighted language button ends the tutorial
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View language = activity.findViewById(R.id.action_language);
        int[] at = new int[2];
        language.getLocationInWindow(at);
        // The touch lands on the centre of the language button in window coordinates, the target
        // the tutorial highlights; performClick then completes the tap.
        tutorial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + language.getWidth() / 2f, at[1] + language.getHeight() / 2f, 0));
        tutorial.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(AppSettings.isTutorialShown());

        // A second FirstAct in the same test reads the stored flag, so no tutorial view should be
        // added.
        FirstAct again = start();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tutorial(again));
    }

    static View tutorial(FirstAct activity) {
        // Only the decor view's direct children are searched for a TapTargetView; null means no
        // tutorial is showing.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void offlineDialogRestartsTheScreenWhenBackOnline() throws Exception {
        // Points the client at a local port where no server is expected, so every call fails.
        pointAppAtServer("http://127.0.0.1:1/");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before the retry.
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);

        final FirstAct activity = Robolectric.buildActivity(FirstAct.class).setup().get();
        waitFor(new Check() {
            public boolean done() {
                // Waits until the latest dialog is the no-internet one rather than the loading
                // dialog.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rel_no_internet) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The network comes back before the click, so the tap closes the dialog, finishes the
        // activity and starts a fresh FirstAct.
        shadowOf(manager).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.rel_no_internet).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(FirstAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutStoragePermissionTheExplanationShows() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FirstAct activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.tvOk));
        dialog.findViewById(R.id.tvOk).performClick();
        // 123 is the request code the storage request is expected to use.
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void serverErrorOnTheVersionClosesTheLoadingDialog() throws Exception {
        // A base path the server does not serve, so the version call gets an error response.
        pointAppAtServer(StubServer.get().url() + "missing/");
        final FirstAct activity = Robolectric.buildActivity(FirstAct.class).setup().get();
        waitFor(new Check() {
            public boolean done() {
                // Reads the activity's loadingDialog field directly; the error path is expected to
                // dismiss it.
                return !activity.loadingDialog.isShowing();
            }
        });
        assertFalse(activity.loadingDialog.isShowing());
    }
}
