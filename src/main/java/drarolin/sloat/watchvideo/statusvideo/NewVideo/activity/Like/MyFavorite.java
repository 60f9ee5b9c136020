/*
 * Shows four favorites lists as swipeable tabs. onCreate inflates the layout and looks up the
 * views, then sets up the toolbar with an up button and fills a pager adapter with four fragments.
 * The tab strip is bound to the pager, and a tab listener switches each tab label between bold and
 * normal as tabs change. Pressing up finishes the activity.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.Like;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.status.video.core.base.adapter.TabPagerAdapter;
import app.cache.ui.FavoritesFragment;

import drarolin.sloat.watchvideo.statusvideo.R;

public class MyFavorite extends AppCompatActivity {

    androidx.appcompat.widget.Toolbar toolbar;

    ViewPager viewPager;
    TabLayout tabLayout;

    /**
     * Must run after toolbar has been assigned in onCreate, because setSupportActionBar takes the
     * field's value at the moment of the call.
     */
    public void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Favorite");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_favorite);

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        tabLayout = findViewById(R.id.tabs);
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.viewpager);

        // The view lookups above must come first, since both setup methods read the fields they
        // fill.
        setupToolbar();
        setupViewPager();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
    public void setupViewPager() {
        // Tab order follows the order of the addFragment calls below.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new app.ui.videolist.FavoritesFragment(), "Video");


        adapter.addFragment(new app.status.fragments.FavoritesFragment(), "Status");
        adapter.addFragment(new FavoritesFragment(), "DP");
        adapter.addFragment(new app.jokes.list.FavoritesFragment(), "Jokes");

        viewPager.setAdapter(adapter);
        // setupWithViewPager builds its tabs from the pager's adapter, so it has to follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                LinearLayout tabRoot = (LinearLayout) vg.getChildAt(tab.getPosition());
                TextView tabTextView = (TextView) tabRoot.getChildAt(1);
                tabTextView.setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                LinearLayout tabRoot = (LinearLayout) vg.getChildAt(tab.getPosition());
                TextView tabTextView = (TextView) tabRoot.getChildAt(1);
                tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
            }
        });
    }
}
