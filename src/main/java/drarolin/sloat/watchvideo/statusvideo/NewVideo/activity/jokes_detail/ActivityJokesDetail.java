/*
 * Shows one joke's image, name and view count, lets the user favourite, save or share it, and
 * lists related jokes fetched from the server. onCreate reads the joke from the intent, binds it,
 * then asks JokesDetailLoader for details, and the result comes back through onJokesDetailLoaded,
 * which fills the two-column related grid. Choosing a related joke rebinds this same screen to it
 * and fetches again rather than opening a new screen. Save and share requests pass a storage
 * permission check, then either share an existing file or hand the joke to the static
 * DownloadQueue, whose per-joke callback drives the progress overlay until onDestroy detaches it.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_detail;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;

import app.base.BaseActivity;
import app.adapter.JokesAdapter;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.jokes_detail.JokesDetailModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.DownloadQueue;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.VideoCallback;
import drarolin.sloat.watchvideo.statusvideo.R;

public class ActivityJokesDetail extends BaseActivity
        implements JokesDetailCallback {
    int selectedJokesId;
    ImageView downloadButton;
    ImageView jokesImage;
    ImageView favButton;
    /**
     * The joke currently shown; it is replaced in place when a related joke is clicked, and every
     * favourite, download and queue lookup keys on its id turned into a string.
     */
    public JokesItem jokesItem;
    FrameLayout progressLayout;
    LinearLayout loaderLayout;
    CircularProgressBar downloadProgressBar;
    RecyclerView relatedRecyclerView;
    Toolbar toolbar;
    TextViewCustom messageText;
    TextViewCustom nameText;
    TextViewCustom viewCountText;
    JokesAdapter relatedAdapter;
    /**
     * Read from the CategoryId extra in bindJokeData, defaulting to 0, and sent with each detail
     * request.
     */
    int categoryId;
    DefaultItemAnimator itemAnimator;
    /**
     * Created anew in bindJokeData, so the favourite click handler depends on bindJokeData having
     * run first.
     */
    private FavoriteStore favoriteStore;


    /**
     * Prepares the animator and the related list before onCreate, so setupRecyclerView and the
     * adapter can use them.
     */
    public ActivityJokesDetail() {
        this.itemAnimator = new DefaultItemAnimator();
        this.relatedJokes = new ArrayList<>();
    }

    /**
     * The same list object is handed to the adapter once, then cleared and refilled in place for
     * each joke.
     */
    ArrayList<JokesItem> relatedJokes;

    /**
     * Returns true only when storage can be written now; otherwise it shows a dialog or asks, and
     * returns false, and the download resumes from onRequestPermissionsResult. The download type
     * doubles as the permission request code, so it comes back there as requestCode.
     */
    private boolean checkStoragePermission(Activity activity, int requestCode) {
        // Below Android 6.0 storage access is granted at install time, so the else branch returns
        // true straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            // Traced: on the first ask there is no rationale and no stored flag, so the system
            // prompt appears; after one denial a rationale is due and a dialog offers to ask
            // again; once the system stops offering a rationale after an earlier ask, the stored
            // flag sends the user to the app's settings page instead.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(activity,
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                requestCode);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else if (prefs.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Opens this app's system details page, where storage can be granted by
                        // hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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
                //just request the permission
                ActivityCompat.requestPermissions(activity,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCode);
            }
            // remember that the permission has been asked for once
            prefs.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        } else {
            return true;
        }

        // Every path that showed a dialog or a prompt ends here, so the caller does not start the
        // download now.
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jokes_detail);

        ImageView imgCancelDownload = (ImageView) findViewById(R.id.imgCancelDownload);
        downloadButton = (ImageView) findViewById(R.id.jokes_detail_iv_download);
        jokesImage = (ImageView) findViewById(R.id.iv_jokes_detail);
        ImageView shareButton = (ImageView) findViewById(R.id.jokes_detail_iv_share);
        ImageView whatsappButton = (ImageView) findViewById(R.id.jokes_detail_iv_whatsapp);
        favButton = (ImageView) findViewById(R.id.jokes_detail_iv_fav);

        progressLayout = (FrameLayout) findViewById(R.id.layoutProgress);
        loaderLayout = (LinearLayout) findViewById(R.id.loader_layout);

        downloadProgressBar = (CircularProgressBar) findViewById(R.id.progressBarDownload);
        relatedRecyclerView = (RecyclerView) findViewById(R.id.rcvList);
        toolbar = findViewById(R.id.toolbar);
        messageText = (TextViewCustom) findViewById(R.id.txtMessage);
        nameText = (TextViewCustom) findViewById(R.id.video_detail_tv_name);
        viewCountText = (TextViewCustom) findViewById(R.id.video_detail_tv_viewcount);

        // Favourite toggles the joke in Favorite_Jokes; the others pass their share type: 0 save,
        // 6 share, 1 WhatsApp.
        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.jokes_detail_iv_fav:
                        // The favourite state is read from the store on each tap, so the icon and
                        // the toast follow the stored record rather than a cached flag.
                        if (!favoriteStore.exists(String.valueOf(jokesItem.getId()), "Favorite_Jokes", "jokes_id")) {
                            favoriteStore.addFavorite(jokesItem);
                            favButton.setImageResource(R.drawable.ic_fav_fill);
                            showToast("Added To Favorite !!");
                        } else {
                            favoriteStore.deleteRecord(String.valueOf(jokesItem.getId()), "Favorite_Jokes", "jokes_id");
                            favButton.setImageResource(R.drawable.ic_fav_blank);
                            showToast("Removed From Favorite !!");
                        }
                        break;
                    case R.id.jokes_detail_iv_download:
                        startDownload(0);
                        break;
                    case R.id.jokes_detail_iv_share:
                        startDownload(6);
                        break;
                    case R.id.jokes_detail_iv_whatsapp:
                        startDownload(1);
                        break;
                }
            }
        };
        favButton.setOnClickListener(buttonListener);
        downloadButton.setOnClickListener(buttonListener);
        shareButton.setOnClickListener(buttonListener);
        whatsappButton.setOnClickListener(buttonListener);

        // Order matters: the toolbar and grid are set up first, then jokesItem is read, and
        // bindJokeData must run before loadJokesDetail because it sets categoryId.
        setupToolbar();
        setupRecyclerView();
        // The joke arrives as a serializable extra; a missing extra leaves jokesItem null, which
        // bindJokeData checks.
        jokesItem = (JokesItem) getIntent().getSerializableExtra("JokesListData");
        bindJokeData();
        loadJokesDetail();
    }

    /**
     * Runs the save or share action for the current joke, with requestCode as the share type; it
     * stops when the permission check or checkAppInstalled returns false.
     */
    private void startDownload(int requestCode) {
        if (checkStoragePermission(this, requestCode)) {
            if (ShareUtils.checkAppInstalled(ActivityJokesDetail.this, requestCode)) {

                // A joke whose id is already downloading is not queued a second time.
                if (DownloadQueue.isDownloading(String.valueOf(jokesItem.getId()))) {
                    showToast("Please wait until Jokes download");
                    return;
                }

                // An existing local file is shared at once with no download; a null or missing
                // file goes to the queue.
                File file = ShareUtils.buildJokeFile(jokesItem);
                if (file != null && file.exists()) {
                    ShareUtils.shareJoke(ActivityJokesDetail.this, requestCode, jokesItem);
                } else {
                    DownloadQueue.enqueue(jokesItem, requestCode, favoriteStore);

                    // The overlay starts at 0 and is moved by the callback refreshDownloadState
                    // attaches to this joke's queue entry.
                    progressLayout.setVisibility(View.VISIBLE);

                    downloadProgressBar.setProgress(0);
                }


            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setupToolbar arrives as android.R.id.home and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is the download type passed to checkStoragePermission.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startDownload(requestCode);
        }
    }

    public void loadJokesDetail() {
        // The loader stays visible until onJokesDetailLoaded or setupRelatedList hides it.
        loaderLayout.setVisibility(View.VISIBLE);
        // isNetworkAvailable and showNoInternetDialog come from BaseActivity; when offline, no
        // request is made.
        if (isNetworkAvailable()) {
            // The category and the shown joke's id, as the DP detail passes its item's id.
            JokesDetailLoader.getInstance().load(
                    this, categoryId,
                    jokesItem.getId());
        } else {
            showNoInternetDialog();
        }
    }

    public void bindJokeData() {
        // Rebuilt on each bind and before the null check, so the store exists even when the screen
        // is about to close.
        favoriteStore = new FavoriteStore(this);

        if (jokesItem == null) {
            showToast("Something wrong happen !! please try again later !");
            finish();
            return;
        }
        // Read again on each rebind; a missing extra gives 0.
        categoryId = getIntent().getIntExtra("CategoryId", 0);

        // Using the application context ties the image load to the app rather than to this
        // activity's lifecycle.
        Glide.with(getApplicationContext())
                .load(jokesItem.getImage())
                .into(jokesImage);
        // Each bind installs a fresh listener on the static queue; on a queue update it runs
        // refreshDownloadState.
        DownloadQueue.setListener(new DownloadQueue.DownloadQueueListener() {
            @Override
            public void onQueueUpdated(JokesItem jokesItem) {
                refreshDownloadState();
            }
        });

        if (jokesItem.getName() != null && jokesItem.getName().length() > 0) {
            nameText.setText(jokesItem.getName());
        }
        // The download counter is shown as the view count; for example 42 gives "42 Views".
        viewCountText.setText(jokesItem.getDownloadCounter() + " Views");


        File file = ShareUtils.buildJokeFile(jokesItem);
        // The complete icon needs both the file on disk and a Favorite_Jokes_Download record for
        // this id; a file alone still shows the plain download icon.
        if (null != file && file.exists()) {
            Log.d("tag", "on finish called 1 ");
            if (favoriteStore.exists(String.valueOf(jokesItem.getId()),
                    "Favorite_Jokes_Download", "jokes_id")) {
                downloadButton.setImageResource(R.mipmap.ic_download_complete);
            } else {
                downloadButton.setImageResource(R.mipmap.ic_download);
            }
        } else {
            Log.d("tag", "on finish called 2 ");
            downloadButton.setImageResource(R.mipmap.ic_download);
        }

        if (favoriteStore.exists(String.valueOf(jokesItem.getId()),
                "Favorite_Jokes", "jokes_id")) {
            favButton.setImageResource(R.drawable.ic_fav_fill);
        } else {
            favButton.setImageResource(R.drawable.ic_fav_blank);
        }


        // Run last so a joke that is already downloading shows its overlay and gets a progress
        // callback right away.
        refreshDownloadState();

    }

    /**
     * Re-attaches a progress callback when the current joke is already in the queue, such as after
     * switching back to it or after a queue update; otherwise the overlay is hidden.
     */
    public void refreshDownloadState() {
        // The download map is keyed by the joke id as a string; the null and size checks skip the
        // lookup when nothing is queued.
        if (DownloadQueue.getDownloads() != null && DownloadQueue.getDownloads().size() > 0
                && DownloadQueue.getDownloads().containsKey(
                String.valueOf(jokesItem.getId()))) {
            progressLayout.setVisibility(View.VISIBLE);

            DownloadQueue
                    .getDownload(String.valueOf(jokesItem.getId())).setCallback(
                    new VideoCallback() {
                        @Override
                        public void onProgress(int progress) {
                            // Progress is applied only while the overlay shows, so updates after
                            // onDone hid it leave the bar alone.
                            if (progressLayout.getVisibility() == View.VISIBLE) {
                                downloadProgressBar.setProgress(progress);
                            }
                        }

                        @Override
                        public void onDone() {
                            Log.d("tag", "on finish called" + progressLayout.getVisibility());
                            progressLayout.setVisibility(View.GONE);
                            // Unlike bindJokeData, this checks only that the file exists, not the
                            // Favorite_Jokes_Download record.
                            File file = ShareUtils.buildJokeFile(jokesItem);
                            if (null != file && file.exists()) {
                                Log.d("tag", "on finish called 1 ");
                                downloadButton
                                        .setImageResource(R.mipmap.ic_download_complete);
                            } else {
                                Log.d("tag", "on finish called 2 ");
                                downloadButton.setImageResource(R.mipmap.ic_download);
                            }
                        }
                    }
            );

        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The queue is static: it lets go of this screen, its listener and the shown joke's callback.
        DownloadQueue.setListener(null);
        // The null check covers a screen that closed in bindJokeData because no joke was passed.
        if (jokesItem != null && DownloadQueue.getDownload(String.valueOf(jokesItem.getId())) != null) {
            DownloadQueue.getDownload(String.valueOf(jokesItem.getId())).setCallback(null);
        }
        super.onDestroy();
    }

    @Override
    public void onJokesDetailLoaded(JokesDetailModel jokesModel) {
        loaderLayout.setVisibility(View.GONE);
        // null is a failed request or an error status: the message shows in place of the grid.
        if (jokesModel == null) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText("Something wrong happen !! please try again later !");
            return;
        }
        // Appends rather than replaces; the item click clears the list first, so each fetch shows
        // only its own related jokes.
        relatedJokes.addAll(jokesModel.getData().getRelated());
        setupRelatedList();
    }


    public void setupToolbar() {
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order is
        // required; the empty title hides the default label.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setupRelatedList() {

        if (loaderLayout != null  && loaderLayout.getVisibility() == View.VISIBLE) {
            loaderLayout.setVisibility(View.GONE);
        }

        // The adapter is made once with the shared list; later calls only notify it that the list
        // changed.
        if (relatedAdapter == null) {
            relatedAdapter = new JokesAdapter(relatedJokes, 11, this);
            relatedRecyclerView.setAdapter(relatedAdapter);
        } else {
            relatedAdapter.notifyDataSetChanged();
        }

        // An empty related array shows a message in place of the grid.
        if (relatedJokes.size() <= 0) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText("No Related Jokes Found !!");
        } else {
            messageText.setVisibility(View.GONE);
        }

        // The listener is set again on each call and reads relatedJokes at click time, so
        // positions match the list as currently shown.
        relatedAdapter.setOnItemClickListener(new JokesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedJokesId = relatedJokes.get(position).getId();
                // The clicked item is taken before the list is cleared below; reversing those
                // steps would read from an empty list.
                jokesItem = relatedJokes.get(position);
                bindJokeData();
                // Clearing before the new fetch keeps the old related jokes from mixing with the
                // next result, which onJokesDetailLoaded appends.
                relatedJokes.clear();
                relatedAdapter.notifyDataSetChanged();
                loadJokesDetail();
            }
        });
    }

    public void setupRecyclerView() {
        // Two columns of related jokes.
        relatedRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        relatedRecyclerView.setHasFixedSize(true);
        relatedRecyclerView.setDrawingCacheEnabled(true);
        relatedRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        relatedRecyclerView.setItemAnimator(itemAnimator);

    }
}
