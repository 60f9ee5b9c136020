/*
 * Drives MainActivity's four tabs (video, status, jokes, dp) against the server. Each tab's grid
 * must show its first category and open the matching list screen, place full-width AD rows at the
 * right spacing, and hide its loader when requests fail. grid() selects a tab, gets its fragment
 * from TabPagerAdapter and calls pause() until the grid has children. pause() mixes real sleeps,
 * so responses from other threads can arrive, with fake main-looper time; MainMenuTest uses it as
 * well.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.cache.listener.CategoryCallback;
import app.status.video.core.base.adapter.TabPagerAdapter;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_list.ActivityDpList;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list.ActivityJokesList;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list.JokesTestServer;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.status_list.ActivityStatusList;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_list.ActivityVideoList;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.CategoryModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.DataItem;
import drarolin.sloat.watchvideo.statusvideo.R;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    MainActivity activity;

    @Before
    public void setUp() {
        StubServer.pointAppAt();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets the server answer (real time) and the main looper run. */
    static void pause() {
        // The real sleep lets a response arrive from another thread; idleFor then runs the
        // main-looper tasks due within the next 50 ms of the fake clock.
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** The tab's grid once the server's categories have arrived. */
    RecyclerView grid(int tab) {
        // Selecting the tab first makes the pager set up that page before its view is read below.
        activity.viewPager.setCurrentItem(tab);
        Fragment page = ((TabPagerAdapter) activity.viewPager.getAdapter()).getItem(tab);
        RecyclerView grid = page.getView().findViewById(R.id.data);
        // Waits until an adapter is set and at least one item view is laid out, up to 100 pauses.
        // On timeout it returns the grid anyway and the caller's assertions fail.
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getChildCount() == 0); i++) {
            pause();
        }
        return grid;
    }

    /** Shows the server's first category and a tap opens the tab's list with its id and name. */
    void checkTab(int tab, String firstName, Class<?> listScreen) {
        RecyclerView grid = grid(tab);
        // Position 0 is always a category, because AD rows only go before category 9 (or 3) and
        // later ones, as adRows shows.
        assertEquals(firstName, ((TextView) grid.getChildAt(0).findViewById(R.id.category_name)).getText().toString());
        grid.getChildAt(0).performClick();
        // The click is recorded by the shadow as an intent; no list screen is actually launched.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(listScreen.getName(), started.getComponent().getClassName());
        assertEquals(firstName, started.getStringExtra("CategoryName"));
        // getIntExtra returns the default 0 when the extra is missing, so a positive value shows
        // that a real id was sent.
        assertTrue(started.getIntExtra("CategoryId", 0) > 0);
    }

    @Test
    public void videoTab() {
        checkTab(0, "Love", ActivityVideoList.class);
    }

    @Test
    public void statusTab() {
        checkTab(1, "Attitude", ActivityStatusList.class);
    }

    @Test
    public void jokesTab() {
        checkTab(2, "Funny", ActivityJokesList.class);
    }

    @Test
    public void dpTab() {
        checkTab(3, "Cute", ActivityDpList.class);
    }

    /** An "AD" row goes before every ninth category (every third in jokes) and spans the grid. */
    @Test
    public void adRows() {
        // Gap between AD rows for each tab, in tab order; the jokes tab at index 2 uses 3.
        int[] every = {9, 9, 3, 9};
        for (int tab = 0; tab < 4; tab++) {
            RecyclerView grid = grid(tab);
            // Nineteen categories, c0 to c18, are passed straight to the fragment's
            // CategoryCallback, without going through the server.
            CategoryModel model = new CategoryModel();
            model.setData(new ArrayList<DataItem>());
            for (int i = 0; i < 19; i++) {
                DataItem item = new DataItem();
                item.setName("c" + i);
                model.getData().add(item);
            }
            ((CategoryCallback) ((TabPagerAdapter) activity.viewPager.getAdapter()).getItem(tab)).onCategoryLoaded(model);
            // An AD row (span 3) goes before category i whenever i is a positive multiple of the
            // gap. With gap 9 the ADs come before c9 and c18, giving 21 entries; with gap 3 they
            // come before c3, c6 and so on up to c18, six ADs, giving 25.
            ArrayList<Integer> expected = new ArrayList<>();
            for (int i = 0; i < 19; i++) {
                if (i > 0 && i % every[tab] == 0) expected.add(3);
                expected.add(1);
            }
            GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
            ArrayList<Integer> actual = new ArrayList<>();
            // Reads the span of every adapter position, so an extra or missing AD row also changes
            // the list's length and fails the comparison.
            for (int p = 0; p < grid.getAdapter().getItemCount(); p++) actual.add(spans.getSpanSize(p));
            assertEquals("tab " + tab, expected, actual);
        }
    }

    /** A failed load hides each tab's loader, and a pull to refresh before any grid loads again. */
    @Test
    public void failedLoads() throws Exception {
        // Each tab first loads once with the working server, before the client is pointed
        // elsewhere.
        for (int tab = 0; tab < 4; tab++) grid(tab);
        // Nothing listens on loopback port 1, so every status request fails at connect.
        JokesTestServer.pointStatusAppAt("http://127.0.0.1:1/");
        try {
            // A new MainActivity, so its tabs make fresh requests through the replaced client.
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int tab = 0; tab < 4; tab++) {
                activity.viewPager.setCurrentItem(tab);
                Fragment page = ((TabPagerAdapter) activity.viewPager.getAdapter()).getItem(tab);
                View loader = page.getView().findViewById(R.id.loader_layout);
                // Waits, up to 100 pauses, for the failure path to take the loader out of VISIBLE.
                for (int i = 0; i < 100 && loader.getVisibility() == View.VISIBLE; i++) pause();
                assertEquals("tab " + tab, View.GONE, loader.getVisibility());
                ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
            }
        } finally {
            // Restores the server URL and clears the shared static state even when an assertion
            // fails, so later tests in the same run start clean.
            JokesTestServer.start();
        }
    }

    /** With no view given and none focused, hiding the keyboard does nothing. */
    @Test
    public void hideKeyboardWithNothingFocused() {
        // A bare View replaces the whole layout, so no view can hold focus.
        activity.setContentView(new View(activity));
        assertNull(activity.getWindow().getCurrentFocus());
        // There is no assertion: the test passes if a null view with nothing focused does not
        // throw.
        activity.hideKeyboard(null);
    }
}
