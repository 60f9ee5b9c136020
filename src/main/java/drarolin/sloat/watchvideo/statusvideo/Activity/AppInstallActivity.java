/*
 * Shows a server-supplied list of apps and opens each app's store page when tapped. It grants 50
 * coins once per package after that package turns up installed. loadApps fetches the list and
 * binds it to the RecyclerView, and a tap records selectedPosition. When the screen resumes,
 * onResume checks whether the tapped package is now installed. It then compares that package
 * against a JSON list of already-rewarded names stored under AppConstants.installedAppsKey and
 * pays only for a new name. appResponse and selectedPosition carry the state from the tap to that
 * check.
 */
package drarolin.sloat.watchvideo.statusvideo.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.base.BaseActivity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ViewPositionListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import drarolin.sloat.watchvideo.statusvideo.Callback_cls.ApiClient;
import drarolin.sloat.watchvideo.statusvideo.Callback_cls.AppAdapter;
import drarolin.sloat.watchvideo.statusvideo.Callback_cls.AppApi;
import drarolin.sloat.watchvideo.statusvideo.Callback_cls.AppListResponse;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.AppConstants;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.CoinManager;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager;
import drarolin.sloat.watchvideo.statusvideo.R;

public class AppInstallActivity extends BaseActivity {

    ImageView backButton;
    AppAdapter appAdapter;
    AppApi apiService;
    RecyclerView appRecycler;
    AppListResponse appResponse;
    /**
     * -1 means no row has been tapped, and the reward check in onResume is skipped until a tap
     * sets a real index.
     */
    int selectedPosition = -1;
    ProgressDialog progressDialog;
    Boolean rewarded = false;
    /**
     * Holds the package names already rewarded, reloaded on each onResume; it can be null after
     * loading, and onResume then starts a new list.
     */
    ArrayList<String> installedApps = new ArrayList<>();

    /**
     * Any successful getPackageInfo lookup counts as installed; NameNotFoundException is the only
     * signal that the package is absent.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private void loadApps() {
        // Non-cancelable, so the screen stays blocked until one of the two callbacks dismisses the
        // dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Call<AppListResponse> responseApiCall = apiService.getApps();
        responseApiCall.enqueue(new Callback<AppListResponse>() {
            @Override
            public void onResponse(Call<AppListResponse> call, Response<AppListResponse> response) {
                progressDialog.dismiss();
                // Kept in a field because both the tap handler and onResume index into this same
                // list by position.
                appResponse = response.body();
                appAdapter = new AppAdapter(AppInstallActivity.this, appResponse, new ViewPositionListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        selectedPosition = position;
                        // The https store page is tried first; if no activity handles it, the
                        // market: URI is tried, and a toast appears only when both fail.
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+appResponse.getAppList().get(position).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_NO_HISTORY);

                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appResponse.getAppList().get(position).getPackageName())));
                            } catch (ActivityNotFoundException e2) {
                                Toast.makeText(AppInstallActivity.this, "No app can open the store", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                appRecycler.setLayoutManager(new LinearLayoutManager(AppInstallActivity.this, RecyclerView.VERTICAL, false));
                appRecycler.setAdapter(appAdapter);
            }

            @Override
            public void onFailure(Call<AppListResponse> call, Throwable t) {
                progressDialog.dismiss();
                call.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs right after show(), not from a button inside the dialog.
        final AdManager.ExitDialog exitDialog = new AdManager.ExitDialog(AppInstallActivity.this);
        exitDialog.show();

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appinstall_activity);

        LinearLayout adCont=(LinearLayout)findViewById(R.id.ad_view);
        AdManager.BannerAdLoader bannerAdLoader=new AdManager.BannerAdLoader(AppInstallActivity.this,adCont);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Must be set before loadApps, which uses it straight away.
        apiService = ApiClient.getClient().create(AppApi.class);
        appRecycler = (RecyclerView) findViewById(R.id.app_list);
        loadApps();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Reloaded on each resume, so the check below sees rewards stored in earlier sessions.
        installedApps = new Gson().fromJson(settingsStore.getString(AppConstants.installedAppsKey),
                new TypeToken<List<String>>() {
                }.getType());

        String itemToStore = "";
        String joinedValues = "";
        // Nothing is stored or awarded unless all three conditions hold: a list was loaded, a row
        // was tapped, and that row's package is now installed.
        if (appResponse != null && selectedPosition >= 0 && isPackageInstalled(appResponse.getAppList().get(selectedPosition).getPackageName())) {
            if (installedApps != null) {
                // The first matching name sets rewarded to false and stops the loop; each
                // non-matching name sets it to true. For example, with stored [a, b] and selected
                // c it ends true, and with [a, c] it ends false. An empty list leaves rewarded at
                // its earlier value.
                for (int i = 0; i < installedApps.size(); i++) {
                    if (installedApps.get(i).equals(appResponse.getAppList().get(selectedPosition).getPackageName())) {
                        rewarded = false;
                        break;
                    } else {
                        itemToStore = appResponse.getAppList().get(selectedPosition).getPackageName();
                        rewarded = true;
                    }
                }

                if (rewarded) {
                    // Saving the name is what blocks a second reward for the same package on later
                    // resumes.
                    installedApps.add(itemToStore);

                    Gson gson = new Gson();
                    joinedValues = gson.toJson(installedApps);
                    settingsStore.putString(AppConstants.installedAppsKey, joinedValues);
                    // The 50 coins go to two places: the reward_coins total in settingsStore and
                    // CoinManager.addCoins.
                    settingsStore.putInt("reward_coins",(settingsStore.getInt("reward_coins",0)+50));
                    Toast.makeText(this, "You earned 50 coin", Toast.LENGTH_SHORT).show();

                    CoinManager.addCoins(50);
                } else {
                    Toast.makeText(this, "You have already earned coin", Toast.LENGTH_SHORT).show();

                }
            } else {
                // With no stored list yet, the package is paid without any duplicate check and
                // becomes the first entry of a new list.
                installedApps = new ArrayList<>();
                installedApps.add(appResponse.getAppList().get(selectedPosition).getPackageName());

                Gson gson = new Gson();
                joinedValues = gson.toJson(installedApps);

                settingsStore.putString(AppConstants.installedAppsKey, joinedValues);

                settingsStore.putInt("reward_coins",(settingsStore.getInt("reward_coins",0)+50));
                 Toast.makeText(this, "You earned 50 coin", Toast.LENGTH_SHORT).show();

                CoinManager.addCoins(50);
            }
        }
    }
}
