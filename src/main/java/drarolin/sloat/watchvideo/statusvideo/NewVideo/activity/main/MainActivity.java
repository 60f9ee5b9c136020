/*
 * Hosts the main tabbed screen. onCreate inflates the layout, installs the toolbar as the action
 * bar, builds the pager and binds the tab strip to it, then asks for storage write permission. The
 * toolbar search box opens a search screen chosen by the current pager page and passes the query
 * under the search_string extra. Menu items open the favorites, downloads and video download
 * screens. Tab selection switches a tab label between bold and normal by reaching into the tab
 * strip's child views.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.base.BaseActivity;
import app.status.video.core.base.adapter.ViewPagerAdapter;

import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager.ExitDialog;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.AppController;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.CoinManager;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.Like.MyFavorite;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.search_result.SearchResultDp;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.search_result.SearchResultJokes;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.search_result.SearchResultStatus;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.search_result.SearchResultVideo;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_download.MyDownload;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_download.VideoDownload;
import drarolin.sloat.watchvideo.statusvideo.R;

public class MainActivity extends BaseActivity {
    /**
     * Set to this in onCreate, and passed to CoinManager.setCurrentScreen each time the activity
     * resumes.
     */
    public MainActivity mainActivity;
    TabLayout tabLayout;
    ViewPager viewPager;
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            MainActivity.this.showToast("Press again to exit");
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        CoinManager.setCurrentScreen(mainActivity, AppController.getAppContext().getResources().getString(R.string.main));
        this.tabLayout = findViewById(R.id.tabs);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.viewPager = findViewById(R.id.viewpager);
        this.mainActivity = this;
        // The pager and tabs are built before the permission request, so the tabs exist even while
        // the permission dialog is showing.
        setupViewPager();
        checkStoragePermission();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The dialog is shown while the activity is still running; the default back handling
        // then finishes it.
        new ExitDialog(this).show();
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // Reports the main screen again each time the activity comes back to the foreground,
        // before the base class resumes.
        CoinManager.setCurrentScreen(this.mainActivity, getResources().getString(R.string.main));
        super.onResume();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.app_bar_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The search screen follows the tab order: Video, Status, Jokes, DP.
                Class[] screens = {SearchResultVideo.class, SearchResultStatus.class, SearchResultJokes.class, SearchResultDp.class};
                // getCurrentItem is zero-based, so with the fourth tab (index 3) selected, the
                // query goes to SearchResultDp.
                Intent intent = new Intent(MainActivity.this, screens[viewPager.getCurrentItem()]);
                intent.putExtra("search_string", query);
                startActivity(intent);
                // Returning true marks the submit as handled, so SearchView takes no default
                // action of its own.
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_my_favorite) {
            startActivity(new Intent(this, MyFavorite.class));
        } else if (item.getItemId() == R.id.action_my_download) {
            startActivity(new Intent(this, MyDownload.class));
        } else if (item.getItemId() == R.id.action_video_download) {
            startActivity(new Intent(this, VideoDownload.class));
        }
        // Each recognised item starts its screen, and the base class result is still returned, so
        // other items fall through to default handling.
        return super.onOptionsItemSelected(item);
    }

    public boolean checkStoragePermission() {
        // Before Android 6.0, storage permission is granted at install time, so no runtime check
        // is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Request code 1 is the code that onRequestPermissionsResult receives.
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous. A false result only means the dialog was started, and the
        // answer arrives later in onRequestPermissionsResult, which here only defers to the base
        // class.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        return false;
    }


    public void setupViewPager() {
        this.viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        this.tabLayout.setupWithViewPager(this.viewPager);
        // Keeps every page of the adapter alive off screen, so switching tabs never recreates a
        // page's fragment. This must come after setAdapter, because it reads the count from
        // getAdapter.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Child 0 of the TabLayout is taken as the tab strip, its child at the tab's
                // position as the tab view, and that view's child 1 as the label. Passing null
                // with NORMAL resets the label to the default font family.
                Log.d("tag", "welcome to font");
                ((TextView) ((LinearLayout) ((ViewGroup) MainActivity.this.tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1)).setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Uses the same view-tree lookup as above, and applies bold to the current typeface.
                TextView textView = (TextView) ((LinearLayout) ((ViewGroup) MainActivity.this.tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            }
        });
    }
}
