package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_download;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.d_2;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.status.video.core.base.adapter.TabPagerAdapter;
import app.status.video.core.base.fragment.feed.DownloadsFragment;

import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * Screen with four tabs, each showing a different DownloadsFragment, under a toolbar whose up
 * arrow closes the activity.
 */
public class MyDownload extends d_2 {
    ViewPager viewPager;
    Toolbar toolbar;
    TabLayout tabLayout;

    public void setupToolbar() {
        a(toolbar);
        l().a("My Downloads");
        l().d(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        setupToolbar();
        setupViewPager();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply finishes, leaving the previous screen as it was.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setupViewPager() {
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(h());
        pagerAdapter.addFragment(new DownloadsFragment(),"");
        pagerAdapter.addFragment(new app.status.video.core.base.fragment.videolist.DownloadsFragment(),"");
        pagerAdapter.addFragment(new app.status.video.core.base.fragment.cache.DownloadsFragment(),"");
        pagerAdapter.addFragment(new app.status.video.core.base.fragment.saved.DownloadsFragment(),"");
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter, since the tabs are built from the pager's current adapter; every
        // title is empty, so tabs show no text of their own.
        tabLayout.setupWithViewPager(viewPager);
        // The offscreen limit is set to the adapter's page count, so with four pages every
        // fragment stays alive and keeps its state when tabs are switched.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().a());
        tabLayout.a(new TabLayout.d_2() {
            @Override
            public void b(TabLayout.g_2 tab) {
                // The tab's title TextView is the second child of its LinearLayout
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                // Relies on the tab strip being the first child of the TabLayout and each tab view
                // being a LinearLayout whose second child is the title TextView; a different
                // layout makes these casts fail.
                LinearLayout vgTab = (LinearLayout) vg.getChildAt(tab.c());
                TextView tabTextView = (TextView) vgTab.getChildAt(1);
                // Passing a null typeface with NORMAL drops the bold applied on selection.
                tabTextView.setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void c(TabLayout.g_2 tab) {
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                LinearLayout vgTab = (LinearLayout) vg.getChildAt(tab.c());
                TextView tabTextView = (TextView) vgTab.getChildAt(1);
                // Keeps the current family and only adds bold, so the unselect handler can undo
                // it.
                tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
            }

            @Override
            public void a(TabLayout.g_2 tab) {

            }


        });


    }
}
