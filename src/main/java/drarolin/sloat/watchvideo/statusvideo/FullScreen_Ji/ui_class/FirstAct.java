/*
 * Runs the main screen. onCreate blanks the cached home and category data, forces portrait
 * orientation, wires search and the bottom tabs, and starts loadAppVersion behind a loading
 * dialog. The version response stores orientation flags and media base URLs and picks the
 * orientation. It then starts loadLanguages and either the one-time language tutorial or the
 * storage-permission check. A failed or unsuccessful response goes to checkConnection, whose
 * blocking offline dialog restarts the activity once the network returns. onResume registers an
 * UpdateReceiver each time and broadcasts a refresh when the stored default language has changed;
 * the receiver clears the caches and reloads the portrait list.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.gson.JsonObject;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LanguageAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.api.ConnectivityChecker;
import app.api.JsonParser;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.ActivityHelper;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.AppSettings;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.CacheHelper;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.SettingsStore;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.fragments.MoreOptionsFragment;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.fragments.VideoListFragment;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.AppVersion;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Language;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager.ExitDialog;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * Implements the language click listener, but both onLanguageClick and onCategoryName are empty,
 * so clicks reaching this activity have no effect.
 */
public class FirstAct extends AppCompatActivity implements LanguageAdapter.OnLanguageClickListener {
    /**
     * A new Handler is stored here every time UpdateReceiver fires, replacing the previous one.
     */
    public Handler handler;
    Dialog permissionDialog;
    Toolbar toolbar;
    VideoListFragment contentFragment;
    BottomNavigationView bottomNavigation;
    ProgressDialog loadingDialog;
    TapTargetSequence tutorialSequence;
    /**
     * Passed to every VideoListFragment built here, whether from a tab, the home view or a
     * refresh; defaults to 0 and is changed only through selectIndex.
     */
    private int selectedIndex = 0;
    /**
     * Rebuilt from scratch on each successful language response, so entries are never carried over
     * from an earlier call.
     */
    private List<Language> languages = new ArrayList<>();
    private ActivityHelper prefs;
    private MaterialSearchView searchView;
    private Dialog noInternetDialog;
    /**
     * Stays null until the first onResume; after that it holds the last seen "LANGUAGE_DEFAULT"
     * value, which is used to detect a change.
     */
    private String lastLanguage;
    /**
     * A fresh instance is created and registered on every onResume and unregistered on every
     * onPause.
     */
    UpdateReceiver updateReceiver;

    /**
     * Must run before onCreateOptionsMenu, which hands the search menu item to searchView and
     * would fail if the field were still null.
     */
    private void setupSearch() {
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVisibility(View.VISIBLE);
        searchView.setVoiceSearch(true);
        searchView.setCursorDrawable(R.drawable.fun_lyrical_cursor_color_white);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Every query typed in opens FindVAct, passing the text both as "query" and as
                // "title", with "SearchFrom" set to "Search".
                Intent intent = new Intent(FirstAct.this, FindVAct.class);
                intent.putExtra("query", query);
                intent.putExtra("title", query);
                intent.putExtra("SearchFrom", "Search");
                startActivity(intent);
                overridePendingTransition(R.anim.fun_app_e_app, R.anim.fun_app_exit);
                return false;
            }
        });
    }

    /**
     * Must run before loadAppVersion's callback can fire, because that callback clicks the
     * portrait tab through bottomNavigation.
     */
    private void setupBottomNavigation() {
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // The item is checked here by hand because the listener returns false.
                item.setChecked(true);
                switch (item.getItemId()) {
                    case R.id.action_portrait:
                        // The portrait and landscape tabs set the stored orientation, then rebuild
                        // the list for it. For example, tapping landscape while in portrait stores
                        // "landscape" and builds VideoListFragment.newInstance("landscape",
                        // selectedIndex).
                        if (AppSettings.getOrientation().equalsIgnoreCase("landscape")) {
                            AppSettings.setOrientation("portrait");
                        }
                        FragmentTransaction portraitFrag = getSupportFragmentManager().beginTransaction();
                        portraitFrag.setCustomAnimations(R.anim.fun_app_p_e_main, 0);
                        contentFragment = VideoListFragment.newInstance(AppSettings.getOrientation(), selectedIndex);
                        portraitFrag.replace(R.id.mFrameLayout, contentFragment);
                        portraitFrag.commit();
                        break;
                    case R.id.action_landscape:
                        if (AppSettings.getOrientation().equalsIgnoreCase("portrait")) {
                            AppSettings.setOrientation("landscape");
                        }
                        FragmentTransaction landscapeFrag = getSupportFragmentManager().beginTransaction();
                        landscapeFrag.setCustomAnimations(R.anim.fun_app_p_e_main, 0);
                        contentFragment = VideoListFragment.newInstance(AppSettings.getOrientation(), selectedIndex);
                        landscapeFrag.replace(R.id.mFrameLayout, contentFragment);
                        landscapeFrag.commit();
                        break;
                    // The more tab shows a MoreOptionsFragment but leaves contentFragment pointing
                    // at the last list fragment.
                    case R.id.action_more:
                        FragmentTransaction moreFrag = getSupportFragmentManager().beginTransaction();
                        moreFrag.setCustomAnimations(R.anim.fun_app_p_e_main, 0);
                        MoreOptionsFragment moreOptionsFragment = new MoreOptionsFragment();
                        moreFrag.replace(R.id.mFrameLayout, moreOptionsFragment);
                        moreFrag.commit();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Builds the list fragment without an animation, using whatever orientation is stored when
     * onCreate reaches this line.
     */
    private void showHomeFragment() {
        contentFragment = VideoListFragment.newInstance(AppSettings.getOrientation(),  selectedIndex);
        FragmentTransaction homeFrag = getSupportFragmentManager().beginTransaction();
        homeFrag.replace(R.id.mFrameLayout, contentFragment);
        homeFrag.commit();
    }

    /**
     * Only later fragment builds see the new index; the list already on screen is not rebuilt
     * here.
     */
    public int selectIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public void checkConnection() {
        if (ConnectivityChecker.isConnected()) {
            handleConnectivity(true);
        } else {
            handleConnectivity(false);
        }
    }

    @Override
    public void onBackPressed() {
        new ExitDialog(FirstAct.this).show();
        super.onBackPressed();
    }

    /**
     * The cache keys are blanked and the category lists saved as null before any fragment is
     * built, so nothing reads stale values. The loading dialog is shown before loadAppVersion, and
     * both of its callbacks dismiss it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_first);

        prefs = new ActivityHelper(getApplicationContext());
        prefs.put("homeCategory", "");
        prefs.put("homeLatestDataLandscape", "");
        prefs.put("homeLatestDataPortrait", "");
        AppSettings.setOrientation("portrait");
        prefs.put("homePopularDataLandscape", "");
        prefs.put("homePopularDataPortrait", "");
        CacheHelper.saveCategories(this, null, "CategoryCategory");
        CacheHelper.saveCategoryLanguages(this, null, "CategoryLanguage");
        toolbar = (Toolbar) findViewById(R.id._mToolbar);
        setSupportActionBar(toolbar);

        setupSearch();
        setupBottomNavigation();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.txt_loading));
        loadingDialog.show();

        loadAppVersion();
        showHomeFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_top, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens language selection. When the user returns, onResume compares the stored
            // default language and triggers a refresh if it changed.
            case R.id.action_language:
                startActivity(new Intent(FirstAct.this, LangSelectAct.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so at most one receiver is registered while
        // the activity is in the foreground.
        unregisterReceiver(updateReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 123 is the request code used by the OK button in showPermissionDialog.
        if (requestCode == 123 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the permission dialog reappears each time until write access is
        // granted.
        checkStoragePermission();
        // The first resume only records the language; later resumes send "UpDateBroadCastMain"
        // when the stored value differs.
        if (lastLanguage == null) {
            lastLanguage = prefs.get("LANGUAGE_DEFAULT");
        } else if (!lastLanguage.equals(prefs.get("LANGUAGE_DEFAULT"))) {
            lastLanguage = prefs.get("LANGUAGE_DEFAULT");
            final Intent intent = new Intent("UpDateBroadCastMain");
            intent.putExtra("UpDateBroadCastMain", "UpDateBroadCastMain");
            // The zero-delay post puts the broadcast on the main thread queue, so it is sent after
            // onResume has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(intent);
                }
            }, 0);
        }
        // Listens for "UpDateBroadCastActivity"; the receiver also requires an extra of that same
        // name before it acts.
        updateReceiver = new UpdateReceiver();
        ContextCompat.registerReceiver(this, updateReceiver, new IntentFilter("UpDateBroadCastActivity"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Shows the explanatory dialog whenever write-storage access is not granted; it is reached
     * from onResume, from the version callback and from the tutorial callback.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog();
        }
    }
    /**
     * A failed call is ignored, and nothing is cached. A successful call builds the language list
     * and caches it under "LanguageSelectList".
     */
    public void loadLanguages() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);

        Call<JsonObject> languagesCall = apiService.getAllLanguages();
        languagesCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null && JsonParser.parseResponseModel(response.body()).isSuccess()) {
                    languages = new ArrayList<>();
                    List<Language> languagesList = JsonParser.parseLanguages(response.body());
                    for (int i = 0; i < languagesList.size(); i++) {
                        // An "All" entry with id 0 is inserted before the first server entry. For
                        // example, [Hindi, English] becomes [All, Hindi, English]. An empty server
                        // list yields an empty list with no "All" entry.
                        if (i == 0) {
                            Language language = new Language();
                            language.setId(0);
                            language.setLanguage(getString(R.string.txt_all));
                            languages.add(language);
                        }
                        languages.add(languagesList.get(i));
                    }
                    CacheHelper.saveLanguages(FirstAct.this, languages, "LanguageSelectList");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }

        });
    }

    /**
     * The dialog is 90% of the screen width; on a 1080-pixel-wide display that is (int) 972.0, or
     * 972. Cancel closes the activity; OK asks for read and write storage access with code 123.
     * A dialog still open from an earlier call is dismissed first, so only one shows.
     */
    public void showPermissionDialog() {
        if (permissionDialog != null)
            permissionDialog.dismiss();
        permissionDialog = new Dialog(this);
        permissionDialog.setContentView(R.layout.app_dialog_permission);
        double width = getResources().getDisplayMetrics().widthPixels * 0.9;
        Window window = permissionDialog.getWindow();
        window.setLayout((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);

        permissionDialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                finish();
            }
        });
        permissionDialog.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                ActivityCompat.requestPermissions(FirstAct.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            }
        });
        permissionDialog.show();
    }

    /**
     * The only caller is onCreate, after the loading dialog is shown and before the home fragment
     * is placed, so the response may arrive after that fragment is already on screen.
     */
    public void loadAppVersion() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);

        Call<JsonObject> versionCall = apiService.getAppVersion();
        versionCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {


                if (response.body() != null && JsonParser.parseResponseModel(response.body()).isSuccess()) {
                    AppVersion appVersion = JsonParser.parseAppVersion(response.body());
                    AppSettings.setAppVersion(appVersion.getVid_status_app_version());
                    AppSettings.setLandscapeEnabled(appVersion.getLandscapeVideoEnable());
                    AppSettings.setPortraitEnabled(appVersion.getPortraitVideoEnable());
                    AppSettings.setYoutubeChannel(appVersion.getYoutubeChannel());

                    SettingsStore.getInstance().put("baseUrlImage", appVersion.getImagePath());
                    SettingsStore.getInstance().put("baseUrlVideo", appVersion.getVideoPath());

                    // Configure Screen type
                    if (AppSettings.getLandscapeEnabled() == 0 && AppSettings.getPortraitEnabled() == 0) {
                    } else if (AppSettings.getLandscapeEnabled() == 0 && AppSettings.getPortraitEnabled() == 1) {
                        AppSettings.setOrientation("portrait");
                    } else if (AppSettings.getLandscapeEnabled() == 1 && AppSettings.getPortraitEnabled() == 0) {
                        AppSettings.setOrientation("landscape");
                    } else if (AppSettings.getLandscapeEnabled() == 1 && AppSettings.getPortraitEnabled() == 1) {
                        AppSettings.setOrientation("portrait");
                        bottomNavigation.findViewById(R.id.action_portrait).performClick();
                    }
                    // Languages are only requested after a successful version response.
                    loadLanguages();

                    // Show Tutorial
                    if (AppSettings.isTutorialShown()) {
                        checkStoragePermission();
                    } else {
                        showLanguageTutorial();
                    }
                } else {
                    // If the device turns out to be online, nothing visible happens unless the
                    // offline dialog is already showing.
                    checkConnection();
                }
                // Reached in both branches, so the loading dialog never stays up after a response.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss();
                checkConnection();
            }
        });
    }

    /**
     * Only the no-argument callback does anything: it records the tutorial as shown, so it is not
     * offered again, and then runs the permission check.
     */
    public void showLanguageTutorial() {
        tutorialSequence = new TapTargetSequence(this);
        TapTarget languageTarget = TapTarget.forToolbarMenuItem(toolbar, R.id.action_language, getString(R.string.txt_content_language), getString(R.string.txt_you_can_select_your_preferred_languages));
        languageTarget.dimColor(android.R.color.white);
        languageTarget.outerCircleColor(R.color.colorAccent);
        languageTarget.targetCircleColor(R.color.black);
        languageTarget.transparentTarget(true);
        languageTarget.textColor(android.R.color.white);
        languageTarget.id(2);
        tutorialSequence.targets(new TapTarget[]{languageTarget});
        tutorialSequence.listener(new TapTargetSequence.Listener() {
            @Override
            public void onSequenceFinish() {
                AppSettings.setTutorialShown(true);
                checkStoragePermission();
            }

            @Override
            public void onSequenceCanceled(TapTarget target) {
            }

            @Override
            public void onSequenceStep(TapTarget target, boolean clicked) {
            }
        });
        tutorialSequence.start();
    }

    public void onCategoryName(String categoryName) {
    }

    @Override
    public void onLanguageClick(Language language) {
    }

    /**
     * Each offline call replaces the offline dialog with a new non-cancelable one, and tapping it
     * rechecks the connection. When online, the activity is restarted with its own intent and no animation, but
     * only if the offline dialog is currently showing.
     */
    private void handleConnectivity(boolean isConnected) {
        if (!isConnected) {
            if (noInternetDialog != null)
                noInternetDialog.dismiss();
            noInternetDialog = new Dialog(this);
            noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            noInternetDialog.setCancelable(false);
            noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            noInternetDialog.setContentView(R.layout.app_dialog_no_internet_con);
            noInternetDialog.findViewById(R.id.rel_no_internet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkConnection();
                }
            });
            // Showing a dialog for an activity that is finishing would fail, so that case is
            // skipped.
            if (!isFinishing())
                noInternetDialog.show();

        } else {
            if (noInternetDialog != null && noInternetDialog.isShowing()) {
                noInternetDialog.dismiss();
                noInternetDialog = null;

                final Intent intent = getIntent();
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
            }
        }
    }
    /**
     * Clears the same five cache keys that onCreate clears, forces portrait, and rebuilds the list
     * with the current selectedIndex, all after a zero-delay post on the main thread.
     */
    public class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (intent.hasExtra("UpDateBroadCastActivity")) {
                        prefs.put("homeCategory", "");
                        prefs.put("homeLatestDataLandscape", "");
                        prefs.put("homeLatestDataPortrait", "");
                        prefs.put("homePopularDataLandscape", "");
                        prefs.put("homePopularDataPortrait", "");



                        AppSettings.setOrientation("portrait");

                        FragmentTransaction portraitFrag = getSupportFragmentManager().beginTransaction();
                        portraitFrag.setCustomAnimations(R.anim.fun_app_p_e_main, 0);
                        contentFragment = VideoListFragment.newInstance(AppSettings.getOrientation(),  selectedIndex);
                        portraitFrag.replace(R.id.mFrameLayout, contentFragment);
                        portraitFrag.commit();
                    }
                }
            }, 0);
        }
    }

}
