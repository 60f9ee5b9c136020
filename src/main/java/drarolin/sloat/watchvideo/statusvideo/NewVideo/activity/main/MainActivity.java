package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.main;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.base.BaseActivity;
import app.status.video.core.base.adapter.ViewPagerAdapter;

import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.dialog.ExitDialog;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.AppController;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.CoinManager;
import drarolin.sloat.watchvideo.statusvideo.R;

public class MainActivity extends BaseActivity {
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
        // The mainActivity field is still null at this point because it is assigned later in
        // onCreate. onResume passes the assigned value.
        CoinManager.setCurrentScreen(mainActivity, AppController.getAppContext().getResources().getString(R.string.main));
        this.tabLayout = findViewById(R.id.tabs);
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.viewPager = findViewById(R.id.viewpager);
        // Must come before anything that reads mainActivity. onResume depends on it being set
        // here.
        this.mainActivity = this;
        setupViewPager();
        checkStoragePermission();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The dialog is shown after the default back handling has already run.
        new ExitDialog(this).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reading index 0 assumes at least one result. An empty array, which a cancelled request
        // can produce, would throw here.
        int grantResult = grantResults[0];
    }

    @Override
    public void onResume() {
        CoinManager.setCurrentScreen(this.mainActivity, getResources().getString(R.string.main));
        super.onResume();
    }


    public boolean checkStoragePermission() {
        // Before API 23, permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // Zero is PackageManager.PERMISSION_GRANTED. Request code 1 is the code that
        // onRequestPermissionsResult receives.
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        return false;
    }


    public void setupViewPager() {
        this.viewPager.setAdapter(new ViewPagerAdapter(h()));
        this.tabLayout.setupWithViewPager(this.viewPager);
        ViewPager viewPager = this.viewPager;
        // Keeps every page alive at once by using the adapter's count as the offscreen limit. For
        // example, 4 tabs keeps all 4 fragments in memory.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().a());
        this.tabLayout.a(new TabLayout.d_2() {
            @Override
            public void a(TabLayout.Tab tab) {
            }

            @Override
            public void b(TabLayout.Tab tab) {
                Log.d("tag", "welcome to font");
                ((TextView) ((LinearLayout) ((ViewGroup) MainActivity.this.tabLayout.getChildAt(0)).getChildAt(tab.c())).getChildAt(1)).setTypeface(null, 0);
            }

            @Override
            public void c(TabLayout.Tab tab) {
                // Uses the same view-tree lookup as above. Style 1 applies bold to the current
                // typeface.
                TextView textView = (TextView) ((LinearLayout) ((ViewGroup) MainActivity.this.tabLayout.getChildAt(0)).getChildAt(tab.c())).getChildAt(1);
                textView.setTypeface(textView.getTypeface(), 1);
            }
        });
    }
}
