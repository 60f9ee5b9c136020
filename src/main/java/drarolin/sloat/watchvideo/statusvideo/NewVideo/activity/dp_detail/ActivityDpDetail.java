/*
 * Shows one DP item passed in the launching Intent and lets the user favorite it, download it or
 * share it to a chosen target, with related items listed in a grid below. onCreate looks up the
 * views, then bindDpItem fills the header and icons from dpItem and FavoriteStore. loadDetail asks
 * DpDetailLoader for details, which come back through onDetailLoaded to fill the related grid.
 * Every share and download button goes through startDownload, which checks storage permission and
 * shares at once when the file already exists. Otherwise it hands the item to DownloadManager,
 * whose callbacks drive the progress ring.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;

import app.base.BaseActivity;
import app.feed.adapter.DpListAdapter;

import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager.BannerAdLoader;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager.ExitDialog;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_detail.DpDetailModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.DownloadManager;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.VideoCallback;
import drarolin.sloat.watchvideo.statusvideo.R;

public class ActivityDpDetail extends BaseActivity  implements DpDetailListener, View.OnClickListener{
    Toolbar toolbar;
    DpListAdapter relatedAdapter;
    ImageView ivWhatsapp,ivFacebook,ivInstagram;
    ImageView ivShare,ivFavorite,ivDownload,ivCancelDownload;
    RecyclerView relatedList;
    ImageView ivDpDetail;
    TextViewCustom messageText;

    TextViewCustom tvName,
            tvViewCount;
    int categoryId,dpId;
    LinearLayout loaderLayout,adView;
    /**
     * The item on screen. Every download, share and favorite key is built from its id as a String,
     * and it is replaced in place when a related item is tapped.
     */
    public DpItem dpItem;

    FrameLayout layoutProgress;
    CircularProgressBar progressBar;


    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    ArrayList<DpItem> relatedItems=new ArrayList<>();
    private FavoriteStore favoriteDb;
    /**
     * Set when a share or download button is handled and cleared by unlockClickAfter, so any
     * further taps on those five buttons are ignored until the delay ends.
     */
    public boolean clickLocked = false;

    /**
     * Clears clickLocked on this thread's looper after delayMillis. For example, a WhatsApp tap at
     * 0 ms blocks all share and download buttons until 2000 ms.
     */
    private void unlockClickAfter(int delayMillis) {
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                clickLocked = false;
            }
        }, delayMillis);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a VM policy with no checks enabled, replacing whatever VM policy the process
        // had.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        setContentView(R.layout.activity_dp_detail);

        toolbar = findViewById(R.id.toolbar);
        adView  = findViewById(R.id.ad_view);
        new BannerAdLoader(this,adView);
        relatedList = findViewById(R.id.related_data);
        ivDownload = findViewById(R.id.dp_detail_iv_download);
        ivDpDetail = findViewById(R.id.iv_dp_detail);
        layoutProgress = findViewById(R.id.layoutProgress);
        ivFavorite = findViewById(R.id.dp_detail_iv_fav);
        ivShare = findViewById(R.id.dp_detail_iv_share);
        ivWhatsapp = findViewById(R.id.dp_detail_iv_whatsapp);
        tvName = findViewById(R.id.dp_detail_tv_name);
        tvViewCount = findViewById(R.id.dp_detail_tv_viewcount);
        ivCancelDownload = findViewById(R.id.imgCancelDownload);
        progressBar = findViewById(R.id.progressBarDownload);
        loaderLayout = findViewById(R.id.loader_layout);
        ivFacebook=findViewById(R.id.status_detail_iv_fb);
        ivInstagram=findViewById(R.id.status_detail_iv_insta);

        messageText=findViewById(R.id.txtMessage);

        ivCancelDownload.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
        ivFavorite.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivWhatsapp.setOnClickListener(this);
        ivFacebook.setOnClickListener(this);
        ivInstagram.setOnClickListener(this);

        // The grid and toolbar setup need the views looked up above.
        setupRecyclerView();
        setupToolbar();




        // If this extra is null, bindDpItem shows a toast and finishes the activity.
        dpItem = (DpItem) getIntent().getSerializableExtra("DpListData");
        bindDpItem();
        loadDetail();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is routed through onBackPressed, so it follows the same exit dialog path as the back
        // key.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode carries the download type that startDownload passed to checkStoragePermission,
        // so a grant resumes the same action. The current permission state is checked instead of
        // grantResults, and a denial does nothing.
        boolean granted = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")== PackageManager.PERMISSION_GRANTED;
        if (granted) {
            startDownload(requestCode);
            return;
        }
    }


    /**
     * Returns true only when writing is already allowed, which is always the case below Android M.
     * Otherwise it starts one of three flows and returns false, and the action resumes later
     * through onRequestPermissionsResult.
     */
    private boolean checkStoragePermission(final Activity activity, final int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")== PackageManager.PERMISSION_GRANTED)
            return true;
        // User declind permission
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Rationale branch: explains the need, then on Grant asks again with the same request
            // code.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Need Storage Permission");
            builder.setMessage("This app needs storage permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                            requestCode);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        } else if (BaseActivity.prefs.getBoolean("android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Asked before and no rationale offered, which is how the system reports a lasting
            // denial. Here Grant opens the app's settings page instead. No permission result comes
            // back from there, so the user has to tap again after returning.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Need Storage Permission");
            builder.setMessage("This app needs storage permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    Intent intent = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    showToast("Go to Permissions to Grant Storage");
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        } else {
            // First request: goes straight to the system permission dialog.
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    requestCode);
        }
        // Recorded on every path that reaches here, so after a denial without rationale the next
        // call takes the settings branch.
        BaseActivity.prefs.putBoolean("android.permission.WRITE_EXTERNAL_STORAGE", true);
        return false;

    }

    /**
     * The loader stays visible until onDetailLoaded hides it, or until setupRelatedList hides it
     * when the list is empty.
     */
    public void loadDetail(){
        loaderLayout.setVisibility(View.VISIBLE);
        if(isNetworkAvailable())
            DpDetailLoader.getInstance().load(this,categoryId,dpId);
        else
            showNoInternetDialog();
    }

    @Override
    public void onDetailLoaded(DpDetailModel response) {
        loaderLayout.setVisibility(View.GONE);
        // null is a failed request or an error status: the message shows in place of the grid.
        if (response == null) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText("Something wrong happen !! please try again later !");
            return;
        }
        // Appends instead of replacing, which is why the related click handler clears relatedItems
        // before reloading.
        relatedItems.addAll(response.getData().getRelated());
        setupRelatedList();
    }


    @Override
    public void onBackPressed() {
        new ExitDialog(this).show();
        super.onBackPressed();
    }

    /**
     * Reattaches the progress ring to a download of this item that is already running.
     * DownloadManager keys downloads by the id as a String, so item 42 matches the key "42".
     */
    public void restoreDownloadState() {
        if (DownloadManager.getDownloads() != null
                && DownloadManager.getDownloads().size() > 0
                && DownloadManager.getDownloads().containsKey(String.valueOf(dpItem.getId()))) {
            layoutProgress.setVisibility(View.VISIBLE);

            DownloadManager.getDownload(String.valueOf(dpItem.getId())).setListener(new VideoCallback() {
                @Override
                public void onProgress(int progress) {
                    // Updates are ignored once the ring is hidden, so progress arriving after a
                    // cancel does not redraw it.
                    if( layoutProgress.getVisibility()==View.VISIBLE)
                    progressBar.setProgress(progress);
                }

                @Override
                public void onDone() {
                    Log.d("tag","on finish called"+layoutProgress.getVisibility());
                    layoutProgress.setVisibility(View.GONE);
                    File file = ShareUtils.buildDpFile(dpItem);
                    if (file != null && file.exists()) {
                        Log.d("tag","on finish called 1 ");
                        ivDownload.setImageResource(R.mipmap.ic_download_complete);
                    } else {
                        Log.d("tag","on finish called 2 ");
                        ivDownload.setImageResource(R.mipmap.ic_download);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCancelDownload:
                // Acts only while this id is downloading. It cancels the download, resets the
                // ring, deletes whatever file was written and rebinds to refresh the icons.
                if (DownloadManager.isDownloading(String.valueOf(dpItem.getId()))) {
                    DownloadManager.cancelDownload(String.valueOf(dpItem.getId()));
                    layoutProgress.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                    File file = ShareUtils.buildDpFile(dpItem);
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    bindDpItem();
                }
                break;
            case R.id.dp_detail_iv_download:
                // Download locks clicks for 500 ms, and the share targets below lock them for 2000
                // ms. Each button passes its own download type: 0 here, 1 WhatsApp, 6 share, 2
                // Instagram, 3 Facebook.
                if (!clickLocked) {
                    clickLocked = true;
                    startDownload(0);
                    unlockClickAfter(500);
                }
                break;

            case R.id.dp_detail_iv_fav:
                // Toggles the item's membership in Favorite_DP, keyed by dp_id, and sets the icon
                // and toast to match.
                if (!favoriteDb.exists(String.valueOf(dpItem.getId()), "Favorite_DP", "dp_id")) {
                    favoriteDb.addFavorite(dpItem);
                    ivFavorite.setImageResource(R.drawable.ic_fav_fill);
                    showToast("Added To Favorite !!");
                }else{
                    favoriteDb.deleteRecord(String.valueOf(dpItem.getId()), "Favorite_DP", "dp_id");
                    showToast("Removed From Favorite !!");
                    ivFavorite.setImageResource(R.drawable.ic_fav_blank);
                }
                break;
            case R.id.dp_detail_iv_whatsapp:
                if (!clickLocked) {
                    clickLocked = true;
                    startDownload(1);
                    unlockClickAfter(2000);
                }
                break;
            case R.id.dp_detail_iv_share:
                if (!clickLocked) {
                    clickLocked = true;
                    startDownload(6);
                    unlockClickAfter(2000);
                }
                break;

            case R.id.status_detail_iv_insta:
                if (!clickLocked) {
                    clickLocked = true;
                    startDownload(2);
                    unlockClickAfter(2000);
                }
                break;
            case R.id.status_detail_iv_fb:
                if (!clickLocked) {
                    clickLocked = true;
                    startDownload(3);
                    unlockClickAfter(2000);
                }
                break;
        }

    }


    /**
     * Refreshes the whole header from dpItem. It runs again after a cancel and whenever a related
     * item is tapped.
     */
    public void bindDpItem() {
        // Recreated on every call. onClick and startDownload read this field, so bindDpItem must
        // run before any button is handled.
        favoriteDb = new FavoriteStore(this);
        if (dpItem == null) {
            showToast("Something wrong happen !! please try again later !");
            finish();
            return;
        }
        // Defaults to 0 when the extra is absent. Related taps read the same launch Intent again,
        // so categoryId keeps its first value.
        categoryId = getIntent().getIntExtra("CategoryId",0);
        dpId = dpItem.getId();
        Glide.with(getApplicationContext()).load(dpItem.getImage()).into(ivDpDetail);
        tvName.setText(""+dpItem.getName());
        tvViewCount.setText((dpItem.getDownloadCounter()) + " Views");

        // Registers a start callback that reruns restoreDownloadState against whichever
        // dpItem is current when the callback fires.
        DownloadManager.setDownloadCallback(new DownloadManager.DownloadCallback() {
            @Override
            public void onDownloadStarted(DpItem item) {
                restoreDownloadState();
            }
        });
        File file = ShareUtils.buildDpFile(dpItem);
        // The completed icon needs both the file on disk and a Favorite_DP_Download record. A file
        // alone still shows the plain download icon.
        if (file != null && file.exists()) {
            Log.d("tag","on finish called 1 ");
            if(favoriteDb.exists(String.valueOf(dpItem.getId()), "Favorite_DP_Download", "dp_id"))
                ivDownload.setImageResource(R.mipmap.ic_download_complete);
            else
                ivDownload.setImageResource(R.mipmap.ic_download);
        } else {
            Log.d("tag","on finish called 2 ");
            ivDownload.setImageResource(R.mipmap.ic_download);
        }

        if(favoriteDb.exists(String.valueOf(dpItem.getId()), "Favorite_DP", "dp_id"))
            ivFavorite.setImageResource(R.drawable.ic_fav_fill);
        else
            ivFavorite.setImageResource(R.drawable.ic_fav_blank);

        // Runs last, so a download already running for this item brings its progress ring back on
        // screen.
        restoreDownloadState();
    }

    /**
     * downloadType selects the target passed to ShareUtils and also serves as the permission request
     * code. It needs permission and the target check to pass, and it refuses while this id is
     * downloading. If the file exists it shares at once, otherwise it starts a download with the
     * ring reset to 0.
     */
    private void startDownload(int downloadType) {
        if (checkStoragePermission(this, downloadType)&&
                ShareUtils.checkAppInstalled(this,downloadType)) {
            if (DownloadManager.isDownloading(String.valueOf(dpItem.getId()))) {
                showToast("Please wait until Dp download");
                return;
            }
            File file = ShareUtils.buildDpFile(dpItem);
            if (file != null && file.exists()) {
                ShareUtils.shareDp(this,downloadType,dpItem);
                return;
            }

            DownloadManager.startDownload(dpItem, downloadType,favoriteDb);
            layoutProgress.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);

        }


    }

    public void setupToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Creates the adapter once over the shared relatedItems list and afterwards only notifies it.
     * An empty list hides the loader and shows the message instead.
     */
    public void setupRelatedList(){
        if (relatedAdapter == null) {
            relatedAdapter = new DpListAdapter(relatedItems, this,1);
            relatedList.setAdapter(relatedAdapter);
        } else
            relatedAdapter.notifyDataSetChanged();
        if(relatedItems.size()<=0){
            loaderLayout.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            messageText.setText("No Related Dp Found !!");
        }
        else {
            messageText.setVisibility(View.GONE);
        }
        // Set again on every call. The handler switches the screen to the tapped item in place: it
        // rebinds, clears the old list so the appended results don't mix with it, and fetches
        // again.
        relatedAdapter.setOnItemClickListener(new DpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.d("tag","click :: layout :: ");
                // Both values are read before clear(), since position indexes the list that is
                // about to be emptied.
                dpId =relatedItems.get(position).getId();
                dpItem=relatedItems.get(position);
                bindDpItem();
                relatedItems.clear();
                relatedAdapter.notifyDataSetChanged();
                loadDetail();
            }
        });

    }

    public void setupRecyclerView(){
        // Two columns. Fixed size tells the RecyclerView that its own size does not depend on the
        // adapter's contents.
        relatedList.setLayoutManager(new GridLayoutManager(this,2));
        relatedList.setHasFixedSize(true);
        relatedList.setDrawingCacheEnabled(true);
        relatedList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        relatedList.setItemAnimator(itemAnimator);

    }
}
