/*
 * Hosts a four-tab downloads screen. onCreate inflates the layout and finds the pager, toolbar and
 * tab strip, then sets up the toolbar before the pager. The pager is filled with four download
 * fragments from separate packages and the tab strip is bound to it. A tab listener bolds the
 * selected tab's title and resets the title when the tab is unselected.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_download;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.status.video.core.base.adapter.TabPagerAdapter;
import app.status.fragments.DownloadsFragment;

import drarolin.sloat.watchvideo.statusvideo.R;

public class MyDownload extends AppCompatActivity {
    ViewPager viewPager;
    Toolbar toolbar;
    TabLayout tabLayout;

    /**
     * Must run after the toolbar is found in onCreate; getSupportActionBar is only backed by this
     * toolbar once setSupportActionBar has been called.
     */
    public void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Downloads");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
        // android.R.id.home is the up arrow enabled in setupToolbar; the activity finishes, and
        // the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setupViewPager() {
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new DownloadsFragment(),"Status");
        pagerAdapter.addFragment(new app.ui.videolist.DownloadsFragment(),"Video");
        pagerAdapter.addFragment(new app.cache.ui.DownloadsFragment(),"DP");
        pagerAdapter.addFragment(new app.jokes.list.DownloadsFragment(),"Jokes");
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter, since the tabs are built from the pager's current adapter.
        tabLayout.setupWithViewPager(viewPager);
        // The limit equals the page count (four here), so every page stays attached and none is
        // rebuilt when jumping between distant tabs.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The tab's title TextView is the second child of its LinearLayout
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                // Assumes the strip holds one LinearLayout per tab in tab order, so
                // tab.getPosition() indexes it directly; a different tab view structure would
                // break these casts.
                LinearLayout vgTab = (LinearLayout) vg.getChildAt(tab.getPosition());
                TextView tabTextView = (TextView) vgTab.getChildAt(1);
                // A null typeface with NORMAL resets the title to the default face instead of
                // keeping the bolded one.
                tabTextView.setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                LinearLayout vgTab = (LinearLayout) vg.getChildAt(tab.getPosition());
                TextView tabTextView = (TextView) vgTab.getChildAt(1);
                // Keeps the current family and adds only the bold style.
                tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }


        });


    }
}
