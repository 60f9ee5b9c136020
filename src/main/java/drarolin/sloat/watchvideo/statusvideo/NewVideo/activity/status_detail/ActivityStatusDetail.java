/*
 * Displays a single status. onCreate takes the Statusitem from the Intent, bindStatus paints its
 * text, view count and the favourite and download icons, and loadDetail then asks the server for
 * the same id and, on a usable answer, swaps statusItem and repaints. Clicks either toggle the
 * item's rows in two FavoriteStore tables or hand its text to a share target. Every click path
 * reads the current statusItem, so after a refresh they act on the server's copy.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.status_detail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;
import app.network.ApiService;
import app.network.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_detail.StatusDetailModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.Statusitem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * Shows one status passed in the launching Intent ("StatusListData"), with favourite, download
 * (kept in the store) and share to WhatsApp, Facebook or any app. The text and views are then
 * refreshed from getTextDetail.
 */
public class ActivityStatusDetail extends BaseActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextViewCustom statusText, viewCountText;
    ImageView favButton, downloadButton, shareButton, whatsappButton, facebookButton;
    LinearLayout loaderLayout;
    /**
     * Id sent to getTextDetail, read from the "CategoryId" extra; it is 0 when that extra is
     * absent.
     */
    int statusId;
    /**
     * Starts as the Intent copy and is replaced by the server's copy after a successful
     * loadDetail; bindStatus and onClick both read whichever is current.
     */
    public Statusitem statusItem;
    private FavoriteStore favoriteStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_detail);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        statusText = (TextViewCustom) findViewById(R.id.txtStatusData);
        viewCountText = (TextViewCustom) findViewById(R.id.txtDownloadCount);
        favButton = (ImageView) findViewById(R.id.imgFav);
        downloadButton = (ImageView) findViewById(R.id.imgDow);
        shareButton = (ImageView) findViewById(R.id.btnShare);
        whatsappButton = (ImageView) findViewById(R.id.imgShareWhatsappListItem);
        facebookButton = (ImageView) findViewById(R.id.status_detail_iv_fb);
        loaderLayout = (LinearLayout) findViewById(R.id.loader_layout);

        favButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);

        favoriteStore = new FavoriteStore(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("CategoryName"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        statusId = getIntent().getIntExtra("CategoryId", 0);
        statusItem = (Statusitem) getIntent().getSerializableExtra("StatusListData");
        // Without an item, bindStatus and onClick would dereference null, so the screen closes
        // before anything is bound or fetched.
        if (statusItem == null) {
            showToast("Something wrong happen !! please try again later !");
            finish();
            return;
        }
        // Binding the Intent copy first keeps the screen filled while the detail request runs.
        bindStatus();
        loadDetail();
    }

    /**
     * Repaints everything from statusItem. Each icon depends on whether the id, as a string, has a
     * row under status_id in Favorite_Status or Favorite_Status_Download. It is meant to run again
     * whenever statusItem changes, as loadDetail does.
     */
    public void bindStatus() {
        statusText.setText(statusItem.getText());
        viewCountText.setText(statusItem.getDownloadCounter() + " Views");
        String id = String.valueOf(statusItem.getId());
        if (favoriteStore.exists(id, "Favorite_Status", "status_id"))
            favButton.setImageResource(R.drawable.ic_fav_fill);
        else
            favButton.setImageResource(R.drawable.ic_fav_blank);
        if (favoriteStore.exists(id, "Favorite_Status_Download", "status_id"))
            downloadButton.setImageResource(R.mipmap.ic_download_complete);
        else
            downloadButton.setImageResource(R.mipmap.ic_download);
    }

    /**
     * Without a network it only shows the dialog and never shows the loader; otherwise the loader
     * stays visible until one of the two callbacks hides it.
     */
    public void loadDetail() {
        if (!isNetworkAvailable()) {
            showNoInternetDialog();
            return;
        }
        loaderLayout.setVisibility(View.VISIBLE);
        RetrofitClient.getRetrofit().create(ApiService.class).getTextDetail("E)[i;p9&PMpx", "YOUR_APP_ID", statusId)
                .enqueue(new Callback<StatusDetailModel>() {
                    @Override
                    public void onResponse(Call<StatusDetailModel> call, Response<StatusDetailModel> response) {
                        loaderLayout.setVisibility(View.GONE);
                        // An empty body or missing data leaves the Intent copy in place, so the
                        // screen keeps showing what it already had.
                        if (response.body() != null && response.body().getData() != null) {
                            statusItem = response.body().getData();
                            bindStatus();
                        }
                    }

                    @Override
                    public void onFailure(Call<StatusDetailModel> call, Throwable t) {
                        // Failures are only logged; no message reaches the user and the current
                        // item stays bound.
                        loaderLayout.setVisibility(View.GONE);
                        Log.d("tag", "status detail failed :: " + t.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Taken from the current item, so after a refresh the toggles use the id from the server's
        // copy.
        String id = String.valueOf(statusItem.getId());
        switch (v.getId()) {
            case R.id.imgFav:
                // Each toggle checks the table first: if the row is absent the whole item is
                // added, if present it is deleted by id, and the icon and toast follow the branch
                // taken.
                if (!favoriteStore.exists(id, "Favorite_Status", "status_id")) {
                    favoriteStore.addFavorite(statusItem);
                    favButton.setImageResource(R.drawable.ic_fav_fill);
                    showToast("Added To Favorite !!");
                } else {
                    favoriteStore.deleteRecord(id, "Favorite_Status", "status_id");
                    favButton.setImageResource(R.drawable.ic_fav_blank);
                    showToast("Removed From Favorite !!");
                }
                break;
            case R.id.imgDow:
                // Downloads use the same add-or-delete toggle against their own table; only the
                // stored row and the icon change here.
                if (!favoriteStore.exists(id, "Favorite_Status_Download", "status_id")) {
                    favoriteStore.addDownload(statusItem);
                    downloadButton.setImageResource(R.mipmap.ic_download_complete);
                    showToast("Added To Downloads !!");
                } else {
                    favoriteStore.deleteRecord(id, "Favorite_Status_Download", "status_id");
                    downloadButton.setImageResource(R.mipmap.ic_download);
                    showToast("Removed From Downloads !!");
                }
                break;
            case R.id.btnShare:
                // Plain-text ACTION_SEND through a chooser titled with the app name, so any app
                // that accepts text can receive it.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Status...");
                shareIntent.putExtra(Intent.EXTRA_TEXT, statusItem.getText());
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
                break;
            case R.id.imgShareWhatsappListItem:
                // When checkAppInstalled returns false nothing happens. Otherwise the intent is
                // pinned to the com.whatsapp package, so no chooser appears.
                if (ShareUtils.checkAppInstalled(this, 1)) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setPackage("com.whatsapp");
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, statusItem.getText());
                    startActivity(intent);
                }
                break;
            case R.id.status_detail_iv_fb:
                ShareUtils.shareTextToFacebook(this, "Status...", statusItem.getText());
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the screen, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
