/*
 * Shows a paged, single-column list of jokes for one category, with three sort buttons, a
 * horizontal tag strip and swipe-to-refresh. Every reload resets pageNumber to 1, clears jokesList
 * and calls loadJokes, which passes the category, sort mode, page and tag to JokesListLoader.
 * Results come back through onJokesLoaded, which appends them with ad placeholders and then
 * creates or refreshes the adapter. The adapter shares jokesList, binds each row's favorite, share
 * and save buttons, and asks for the next page when the last row binds. Share and save go through
 * startDownload, which checks storage permission and then either shares a file already on disk or
 * queues it in DownloadQueue.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;

import app.base.BaseActivity;
import app.lib.core.common.base.adapter.TagAdapter;

import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.AppController;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesListResponse;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.Tagitems;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.DownloadQueue;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.VideoCallback;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * Acts as the callback for the jokes loader, as the refresh listener and as the click listener for
 * the three sort buttons, so all list state lives in the fields below and changes from these
 * callbacks.
 */
public class ActivityJokesList extends BaseActivity implements JokesListCallback, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    Toolbar toolbar;
    RecyclerView jokesRecycler;
    RecyclerView tagsRecycler;
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    /**
     * Backing list shared by reference with the adapter; it holds both jokes and "AD" placeholder
     * items, so its size is larger than the number of jokes fetched.
     */
    ArrayList<JokesItem> jokesList = new ArrayList<>();
    ArrayList<Tagitems> tagList = new ArrayList<>();
    JokesAdapter jokesAdapter;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Read from the intent extra "CategoryId" in setupRefreshAndIntent, defaulting to 0 when
     * absent.
     */
    int categoryId;
    String categoryName;
    TextViewCustom messageText;
    /**
     * Joke that the last share or save tap targeted; startDownload and watchDownloadProgress read
     * it, so it has to be set before either of them runs.
     */
    public JokesItem selectedJoke;
    /**
     * Empty string means no tag filter; otherwise it holds the decimal form of the chosen tag's
     * id.
     */
    public String selectedTagId = "";
    /**
     * One of "latest", "popular" or "random", kept in step with the three selected flags below.
     */
    public String sortMode = "random";
    /**
     * Page to request next; reset to 1 on every reload and incremented by the load-more adapter.
     */
    public int pageNumber = 1;
    /**
     * Set by onJokesLoaded when a page came back with fewer than 15 jokes, which stops further
     * paging.
     */
    public boolean noMoreJokes = false;
    /**
     * Set when a share or save tap starts and cleared 500 ms later, or when the selected download
     * finishes, so repeated taps in that window are ignored.
     */
    public boolean downloadBusy = false;
    LinearLayout loaderLayout;
    TextViewCustom latestText, popularText, randomText;
    /**
     * Random starts selected to match the initial sortMode, so tapping Random first does nothing.
     */
    private boolean latestSelected = false, popularSelected = false, randomSelected = true;
    LinearLayout latestButton, popularButton, randomButton, adContainer;
    TagAdapter tagAdapter;
    /**
     * Tag id of the last tag tap, compared on the next tap so that choosing the same tag again
     * does not reload.
     */
    public String lastTagId = "";
    public FavoriteStore favoriteStore;

    /**
     * The spinner is dismissed at once because the loader layout shows progress instead. With no
     * network, or while a page is loading, nothing is cleared; otherwise the list restarts at page 1
     * with the current sort and tag.
     */
    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(false);
        if (loaderLayout.getVisibility() == View.VISIBLE)
            return;
        if (!ShareUtils.isNetworkConnected(this)) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        pageNumber = 1;
        jokesList.clear();
        if (jokesAdapter != null)
            jokesAdapter.notifyDataSetChanged();
        loadJokes(sortMode);
    }


    /**
     * Shows the loader and hides the message, then starts the fetch through JokesListLoader with
     * this activity as callback; the reply arrives in onJokesLoaded, which hides the loader again.
     * Without a network only the no-internet dialog is shown. The parameter shadows the field of
     * the same name.
     */
    public void loadJokes(String sortMode) {
        if (isNetworkAvailable()) {
            loaderLayout.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.GONE);
            JokesListLoader.getInstance().setup(this, categoryId, sortMode, "", pageNumber, selectedTagId);
        } else {
            showNoInternetDialog();
            return;
        }

    }

    /**
     * downloadType doubles as the permission request code, so when permission has to be asked
     * first, onRequestPermissionsResult calls this again with the same type. The share buttons
     * pass 6 and the save buttons pass 0.
     */
    public void startDownload(int downloadType) {
        if (checkStoragePermission(this, downloadType)
                && ShareUtils.checkAppInstalled(this, downloadType)) {
            // DownloadQueue is keyed by the joke id as a string, so a second tap on a joke that is
            // still downloading only shows a toast.
            if (!DownloadQueue.isDownloading(String.valueOf(selectedJoke.getId()))) {
                final File jokeFile = ShareUtils.buildJokeFile(selectedJoke);
                // A file already on disk is shared straight away and recorded once in the store
                // under "Favorite_Jokes_Download", which turns its download icon red on the next
                // bind.
                if (jokeFile != null && jokeFile.exists()) {
                    if (!favoriteStore.exists(String.valueOf(selectedJoke.getId()), "Favorite_Jokes_Download", "jokes_id")) {
                        favoriteStore.addDownload(selectedJoke);
                        jokesAdapter.notifyDataSetChanged();
                    }
                    ShareUtils.shareJoke(this, downloadType, selectedJoke);
                } else {
                    // Otherwise the joke is queued together with favoriteStore; the queue listener
                    // registered in onCreate attaches the completion callback again when the queue
                    // changes.
                    DownloadQueue.enqueue(selectedJoke, downloadType, favoriteStore);
                }
            } else {
                showToast("Please wait until Memes download");
            }
        }
    }

    /**
     * Clears downloadBusy after time milliseconds; the row buttons call it with 500 right after
     * starting a download.
     */
    public void resetDownloadFlagDelayed(int time) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("tag", " startDownloadActionHandler :: welcomw" + downloadBusy);
                downloadBusy = false;
            }
        }, time);
    }

    @Override
    public void onBackPressed() {
        AdManager.ExitDialog exitDialog = new AdManager.ExitDialog(this);
        exitDialog.show();
        super.onBackPressed();
    }

    /**
     * All three sort buttons follow the same steps. A tap is ignored while the loader is visible,
     * meaning a fetch is in flight, or when that sort is already active. For example, tapping
     * Popular while Random is active sets only popularSelected, resets to page 1 with sortMode
     * "popular", clears the list, fetches, and colours only the Popular label with colorPrimary.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLatest:
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (latestSelected)
                    return;
                else {
                    latestSelected = true;
                    popularSelected = false;
                    randomSelected = false;

                    pageNumber = 1;
                    sortMode = "latest";
                    // The adapter is told at once, so no layout reads the emptied list as the old
                    // one before the reply reaches onJokesLoaded.
                    jokesList.clear();
                    if (jokesAdapter != null)
                        jokesAdapter.notifyDataSetChanged();
                    loadJokes(sortMode);
                    latestText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    popularText.setTextColor(getResources().getColor(R.color.black));
                    randomText.setTextColor(getResources().getColor(R.color.black));
                }
                break;

            case R.id.btnPopular:
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE)
                    return;
                if (popularSelected)
                    return;
                else {
                    popularSelected = true;
                    latestSelected = false;
                    randomSelected = false;

                    pageNumber = 1;
                    sortMode = "popular";
                    jokesList.clear();
                    if (jokesAdapter != null)
                        jokesAdapter.notifyDataSetChanged();
                    loadJokes(sortMode);
                    latestText.setTextColor(getResources().getColor(R.color.black));
                    popularText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    randomText.setTextColor(getResources().getColor(R.color.black));
                }

                break;

            case R.id.btnRandom:
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE)
                    return;
                if (randomSelected)
                    return;
                else {
                    randomSelected = true;
                    latestSelected = false;
                    popularSelected = false;

                    pageNumber = 1;
                    sortMode = "random";
                    jokesList.clear();
                    if (jokesAdapter != null)
                        jokesAdapter.notifyDataSetChanged();
                    loadJokes(sortMode);
                    latestText.setTextColor(getResources().getColor(R.color.black));
                    popularText.setTextColor(getResources().getColor(R.color.black));
                    randomText.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                break;
        }
    }

    /**
     * The setup calls run in an order the later steps rely on. favoriteStore exists before any row
     * can bind, and setupRefreshAndIntent reads categoryId and categoryName before loadJokes and
     * setupToolbar use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a VM policy built with no checks enabled, replacing whatever VM policy was
        // active.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setContentView(R.layout.activity_jokes_list);

        latestButton = (LinearLayout) findViewById(R.id.btnLatest);
        adContainer = findViewById(R.id.ad_view);
        new AdManager.BannerAdLoader(ActivityJokesList.this, adContainer);
        popularButton = (LinearLayout) findViewById(R.id.btnPopular);
        randomButton = (LinearLayout) findViewById(R.id.btnRandom);
        loaderLayout = (LinearLayout) findViewById(R.id.loader_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        jokesRecycler = (RecyclerView) findViewById(R.id.rcvListJokes);
        messageText = (TextViewCustom) findViewById(R.id.txtMessage);
        latestText = (TextViewCustom) findViewById(R.id.txtLatest);
        popularText = (TextViewCustom) findViewById(R.id.txtPopular);
        randomText = (TextViewCustom) findViewById(R.id.txtRandom);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        tagsRecycler = (RecyclerView) findViewById(R.id.trending_tags);

        latestButton.setOnClickListener(this);
        popularButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);
        favoriteStore = new FavoriteStore(this);
        setupTags();
        setupJokesRecycler();
        setupRefreshAndIntent();
        setupToolbar();
        // Whenever the download queue changes, the completion callback is attached again for the
        // selected joke.
        DownloadQueue.setListener(new DownloadQueue.DownloadQueueListener() {
            @Override
            public void onQueueUpdated(JokesItem joke) {
                watchDownloadProgress();
            }
        });
        loadJokes(sortMode);
        watchDownloadProgress();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same path as the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    /**
     * requestCode is the download type that startDownload passed when asking, so a grant resumes
     * the same share or save. The permission is checked again directly instead of reading
     * grantResults.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startDownload(requestCode);
        }
    }

    public void setupRefreshAndIntent() {
        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorAccent),
                ContextCompat.getColor(this, R.color.colorPrimaryDark)
        );
        swipeRefresh.setOnRefreshListener(this);
        // categoryId falls back to 0 without a "CategoryId" extra, and categoryName is null
        // without "CategoryName".
        categoryId = getIntent().getIntExtra("CategoryId", 0);
        categoryName = getIntent().getStringExtra("CategoryName");

    }

    /**
     * Returns early unless DownloadQueue holds an entry keyed by the selected joke's id as a
     * string. Otherwise it sets that entry's callback so that a finished download clears
     * downloadBusy and rebinds every row, which updates the download icons; onProgress does nothing.
     */
    public void watchDownloadProgress() {
        if (selectedJoke == null || DownloadQueue.getDownloads() == null || DownloadQueue.getDownloads().size() <= 0
                || !DownloadQueue.getDownloads().containsKey(String.valueOf(selectedJoke.getId())))
            return;
        DownloadQueue.getDownload(String.valueOf(selectedJoke.getId())).setCallback(new VideoCallback() {
            @Override
            public void onDone() {
                downloadBusy = false;
                Log.d("tag", "finish called in list" + downloadBusy);
                jokesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onProgress (int downloadId){

            }
        });

    }

    /**
     * Titles the action bar with the category name from the intent and shows the up arrow that
     * onOptionsItemSelected handles.
     */
    public void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(categoryName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Creates the adapter on the first reply and passes it jokesList itself, so later appends only
     * need a notify; every later reply just notifies.
     */
    public void updateJokesAdapter() {
        if (jokesAdapter == null) {
            jokesAdapter = new JokesLoadMoreAdapter(this, jokesList, this);
            jokesRecycler.setAdapter(jokesAdapter);
        } else
            jokesAdapter.notifyDataSetChanged();
    }

    /**
     * A tag tap is ignored while a fetch is in flight, when the first tag is tapped with no tag
     * filter active, or when the tapped tag is the last one chosen. Otherwise only the tapped tag
     * is marked selected and the list reloads from page 1. For example, tapping a tag with id 7
     * sets selectedTagId and lastTagId to "7", while a tag with id 0 sets both to "", which
     * removes the filter.
     */
    public void setupTagListener() {
        tagAdapter.setOnItemClickListener(new TagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE)
                    return;
                if (selectedTagId.equals("") && position == 0)
                    return;
                if (lastTagId.equals(String.valueOf(tagList.get(position).getmTagId())))
                    return;
                for (int i = 0; i < tagList.size(); i++) {
                    if (i == position)
                        tagList.get(i).setSelected(true);
                    else
                        tagList.get(i).setSelected(false);
                }
                tagAdapter.updateItems(tagList);
                if (tagList.get(position).getmTagId() == 0)
                    selectedTagId = "";
                else
                    selectedTagId = String.valueOf(tagList.get(position).getmTagId());
                lastTagId = selectedTagId;
                pageNumber = 1;
                jokesList.clear();
                if (jokesAdapter != null)
                    jokesAdapter.notifyDataSetChanged();
                loadJokes(sortMode);


            }

        });
    }


    /**
     * Rebuilds tagList from AppController's category items, reading each one's id and name, with
     * the first one marked selected to match the empty selectedTagId. The click
     * listener is attached last because it needs tagAdapter.
     */
    public void setupTags() {
        if (tagList != null && tagList.size() > 0)
            tagList.clear();
        for (int i = 0; i < AppController.getInstance().getLanguages().size(); i++) {
            Tagitems tagItem = new Tagitems();
            if (i == 0)
                tagItem.setSelected(true);
            else
                tagItem.setSelected(false);
            tagItem.setmTagId(AppController.getInstance().getLanguages().get(i).getId());
            tagItem.setmTagName(AppController.getInstance().getLanguages().get(i).getName());
            tagList.add(tagItem);
        }
        Log.d("tag", "size :: " + tagList.size());
        tagAdapter = new TagAdapter(tagList, this);
        tagsRecycler.setLayoutManager(new LinearLayoutManager
                (this, LinearLayoutManager.HORIZONTAL, false));
        tagsRecycler.setAdapter(tagAdapter);
        setupTagListener();
    }


    public void setupJokesRecycler() {
        jokesRecycler.setHasFixedSize(true);
        jokesRecycler.setDrawingCacheEnabled(true);
        jokesRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        jokesRecycler.setItemAnimator(itemAnimator);
        // A GridLayoutManager with a span count of 1 gives a single column.
        jokesRecycler.setLayoutManager(new GridLayoutManager(this, 1));
    }

    /**
     * Called by the loader with one page. A page of fewer than 15 jokes, or none at all, sets
     * noMoreJokes so that loadMore stops asking.
     */
    @Override
    public void onJokesLoaded(JokesListResponse response) {
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE)
            loaderLayout.setVisibility(View.GONE);
        // A failed request or an error answer (null) ends paging like an empty page.
        if (response == null || response.getJokes() == null) {
            noMoreJokes = true;
            if (jokesList.size() <= 0) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No Memes Found !!");
            }
            return;
        }
        if (response.getJokes() != null && response.getJokes().size() > 0) {
            if (response.getJokes().size() < 15)
                noMoreJokes = true;
            else
                noMoreJokes = false;
        } else
            noMoreJokes = true;

        // i restarts at 0 on each page, so no page begins with an ad. For example, 7 jokes give J0
        // J1 J2 AD J3 J4 J5 AD J6, so nine items are appended.
        for (int i = 0; i < response.getJokes().size(); i++) {
            // An "AD" placeholder goes in before every third joke
            if (i % 3 == 0 && i != 0) {
                JokesItem card = new JokesItem();
                card.setName("AD");
                jokesList.add(card);
            }
            jokesList.add(response.getJokes().get(i));
        }

        updateJokesAdapter();
        // The empty message is only shown for the first page; an empty later page leaves the list
        // as it is.
        if (pageNumber == 1) {
            if (jokesList != null && jokesList.size() <= 0) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No Memes Found !!");
            } else if (jokesList == null) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No Memes Found !!");
            }
        }
    }

    /**
     * Returns true when the write permission is already held, or on versions before M. Otherwise
     * it shows a dialog or requests the permission, records that it asked, and returns false. The
     * caller then continues in onRequestPermissionsResult with requestCode.
     */
    private boolean checkStoragePermission(final Activity activity,
                                           final int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Need Storage Permission")
                        .setMessage("This app needs storage permission.")
                        .setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        requestCode);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();

            } else if (BaseActivity.prefs
                    .getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // User has denied the permission request for the first time / and has check the Don't Show again option
                // Now the user would need to go the settings screen and enable the permission
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Need Storage Permission")
                        .setMessage("This app needs storage permission.")
                        .setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                showToast("Go to Permissions to Grant Storage");
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();

            } else {
                // Go ahead and request the permission
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCode);
            }

            // Remember that the permission was requested so users can be informed why this permission is required.
            BaseActivity.prefs.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            return false;
        }
    }

    /**
     * Inner and non-static so that rows can read and change the activity's fields such as
     * favoriteStore, selectedJoke and downloadBusy. Subclasses supply loadMore, which runs when
     * the last row binds.
     */
    public abstract class JokesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        /**
         * The same list object the activity appends to, so getItemCount follows it after each
         * notify.
         */
        public ArrayList<JokesItem> jokes;

        public JokesAdapter(ArrayList<JokesItem> jokes, Context context) {
            this.context = context;
            this.jokes = jokes;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Type 1 rows use the native ad layout; every other type gets a joke row.
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad, parent, false);
                return new AdViewHolder(view);
            } else {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_joke_list_new, parent, false);
                return new JokeViewHolder(itemView);
            }
        }

        @Override
        public int getItemCount() {
            return jokes.size();
        }


        /**
         * Loads through the application context and hides the activity's loaderLayout on success
         * or failure. Returning false lets Glide go on to set the image or the failure drawable
         * itself.
         */
        private void loadImage(String url, ImageView imgThumbnail, LinearLayout loaderLayout) {
            Glide.with(AppController.getInstance()).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.d("tag", "CategoriesAdapter onLoadFailed");
                    loaderLayout.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Log.d("tag", "CategoriesAdapter onResourceReady");
                    loaderLayout.setVisibility(View.GONE);
                    return false;
                }
            }).into(imgThumbnail);
        }

        @Override
        public int getItemViewType(int position) {
            // Any item whose name is exactly "AD" is an ad slot (type 1); every other item is a
            // joke (type 2).
            if (jokes.get(position).getName().equals("AD"))
                return 1;
            else
                return 2;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Only joke rows are bound here; ad rows are filled when their holder is created.
            if (holder.getItemViewType() == 2) {
                JokeViewHolder jokeHolder = (JokeViewHolder) holder;
                loadImage(jokes.get(position).getImage(), jokeHolder.thumbImage, jokeHolder.loaderLayout);
                // An empty name hides the title view.
                if (!jokes.get(position).getName().equals("") && jokes.get(position).getName().length() > 0)
                    jokeHolder.titleText.setText(jokes.get(position).getName());
                else
                    jokeHolder.titleText.setVisibility(View.GONE);
                jokeHolder.viewsText.setText(jokes.get(position).getDownloadCounter() + " " + context.getString(R.string.views));
                // Binding the last item calls loadMore, so scrolling to the end fetches the next
                // page.
                if ((jokes.size() - 1) == position) {
                    Log.d("tag", "incoming...");
                    loadMore();
                }
                // Computed once per bind; the share and save handlers use it to decide whether to
                // show the downloading label.
                final File file = ShareUtils.buildJokeFile(jokes.get(position));
                // Toggles the joke in the "Favorite_Jokes" store and swaps the heart icon
                // directly, without a rebind.
                jokeHolder.likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("tag", "position ::" + position);
                        Log.d("tag", "what : " + getList().favoriteStore.exists(String.valueOf(jokes.get(position).getId()), "Favorite_Jokes", "jokes_id"));
                        if (!getList().favoriteStore.exists(String.valueOf(jokes.get(position).getId()), "Favorite_Jokes", "jokes_id")) {
                            jokeHolder.favIcon.setImageResource(R.drawable.ic_heart_red);
                            getList().favoriteStore.addFavorite(jokes.get(position));
                        } else {
                            jokeHolder.favIcon.setImageResource(R.drawable.like_gray);
                            getList().favoriteStore.deleteRecord(String.valueOf(jokes.get(position).getId()), "Favorite_Jokes", "jokes_id");
                        }
                    }
                });
                // Share uses download type 6. The busy flag is set before startDownload and
                // cleared 500 ms later, so a second tap inside that window does nothing. The
                // downloading label appears only when the file is not yet on disk.
                jokeHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityJokesList activity = getList();
                        if (!activity.downloadBusy) {
                            activity.downloadBusy = true;
                            activity.selectedJoke = jokes.get(position);
                            startDownload(6);
                            resetDownloadFlagDelayed(500);
                            if (file == null || !file.exists()) {
                                jokeHolder.downloadIcon.setVisibility(View.GONE);
                                jokeHolder.downloadingText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                // Works like share, but with download type 0.
                jokeHolder.saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityJokesList activity = getList();
                        if (!activity.downloadBusy) {
                            activity.downloadBusy = true;
                            activity.selectedJoke = jokes.get(position);
                            startDownload(0);
                            resetDownloadFlagDelayed(500);
                            if (file == null || !file.exists()) {
                                jokeHolder.downloadIcon.setVisibility(View.GONE);
                                jokeHolder.downloadingText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });


                // The heart is set from the "Favorite_Jokes" store on every bind, since a recycled
                // row may still show another joke's state.
                if (favoriteStore.exists(String.valueOf(jokes.get(position).getId()), "Favorite_Jokes", "jokes_id"))
                    jokeHolder.favIcon.setImageResource(R.drawable.ic_heart_red);
                else
                    jokeHolder.favIcon.setImageResource(R.drawable.like_gray);

                // The download icon turns red only when the file exists and the joke is also
                // recorded under "Favorite_Jokes_Download"; otherwise it stays gray.
                if (file != null && file.exists()) {
                    if (favoriteStore.exists(String.valueOf(jokes.get(position).getId()), "Favorite_Jokes_Download", "jokes_id")) {
                        jokeHolder.downloadIcon.setVisibility(View.VISIBLE);
                        jokeHolder.downloadingText.setVisibility(View.GONE);
                        jokeHolder.downloadIcon.setImageResource(R.drawable.download_red);
                    } else
                        jokeHolder.downloadIcon.setImageResource(R.drawable.download_gray);
                } else
                    jokeHolder.downloadIcon.setImageResource(R.drawable.download_gray);
            }
        }

        public abstract void loadMore();

        /**
         * Each new ad holder starts its own banner load into its container. context is cast to
         * Activity, so the adapter has to be built with an activity.
         */
        private class AdViewHolder extends RecyclerView.ViewHolder {

            LinearLayout adContainer;

            public AdViewHolder(View v) {
                super(v);
                adContainer = (LinearLayout) v.findViewById(R.id.ad_view);
                new AdManager.AdExitBanner((Activity) context, adContainer);
            }
        }

        public class JokeViewHolder extends RecyclerView.ViewHolder {
            LinearLayout likeButton, saveButton, shareButton, loaderLayout;
            ImageView thumbImage, favIcon, downloadIcon;
            TextView viewsText, downloadingText, titleText;

            JokeViewHolder(View itemView) {
                super(itemView);
                LinearLayout itemClickedLayout = (LinearLayout) itemView.findViewById(R.id.layoutItemClicked);
                FrameLayout imgThumbnailHolder = (FrameLayout) itemView.findViewById(R.id.layoutDpThumbImgHolder);
                likeButton = (LinearLayout) itemView.findViewById(R.id.btnLike);
                saveButton = (LinearLayout) itemView.findViewById(R.id.btnSave);
                shareButton = (LinearLayout) itemView.findViewById(R.id.btnShare);
                favIcon = (ImageView) itemView.findViewById(R.id.imgFav);
                thumbImage = (ImageView) itemView.findViewById(R.id.imgThumbDp);
                loaderLayout = (LinearLayout) itemView.findViewById(R.id.loader_layout);
                downloadIcon = (ImageView) itemView.findViewById(R.id.imgDow);
                viewsText = (TextView) itemView.findViewById(R.id.txtDownloadCount);
                downloadingText = (TextView) itemView.findViewById(R.id.txtDownloading);
                titleText = (TextView) itemView.findViewById(R.id.txtDpTitle);
            }
        }

        /**
         * Gives the anonymous click listeners a named handle on the enclosing activity.
         */
        final ActivityJokesList getList() {
            return ActivityJokesList.this;
        }
    }
}
