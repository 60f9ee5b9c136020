/*
 * Shows the jokes that match a search string in a one-column list, loading further pages as the
 * user scrolls and letting each row be liked, saved or shared. The query comes from saved state or
 * the launching intent. loadJokes asks JokesListLoader for the current page, and onJokesLoaded
 * appends the results to the jokes list, which the adapter reads directly. When the last row is
 * bound, the adapter's onLastItemBound hook raises page and loads again unless noMoreItems is set.
 * Save and share clicks put the chosen row in currentItem and call downloadJoke, which checks
 * storage permission, reuses a file already on disk or queues a download; clickLocked ignores
 * repeat taps meanwhile.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.search_result;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.MenuItemCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;

import app.base.BaseActivity;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.AppController;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list.JokesListCallback;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list.JokesListLoader;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesListResponse;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.DownloadQueue;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.VideoCallback;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * Passed to JokesListLoader as the JokesListCallback, so every requested page comes back through
 * onJokesLoaded.
 */
public class SearchResultJokes extends BaseActivity implements JokesListCallback {
    Toolbar toolbar;
    CoordinatorLayout mainLayout;
    RecyclerView recyclerView;
    JokesAdapter adapter;
    TextViewCustom messageText;
    LinearLayout loaderLayout;
    /**
     * sortOrder is sent with every load. searchString is the query the loader receives and is kept
     * across recreation under "search_string".
     */
    public String sortOrder = "latest", searchString;
    /**
     * Page numbers start at 1, only AutoLoadJokesAdapter increases this value, and a new search
     * sets it back to 1.
     */
    public int page;
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    public FavoriteStore favoriteStore;

    /**
     * The adapter is given this same list instance, so additions and clears made here are what it
     * shows after a notify.
     */
    ArrayList<JokesItem> jokes = new ArrayList<>();
    /**
     * Set by save and share clicks and cleared by delayClickReset or a finished download. While it
     * is true, further save and share taps do nothing.
     */
    public boolean clickLocked = false;

    /**
     * The row targeted by the last save or share click. downloadJoke and registerDownloadCallback
     * both read it, so it must be set before either runs.
     */
    public JokesItem currentItem;

    public SearchResultJokes() {
        page = 1;
    }

    /**
     * Becomes true once a page returns fewer than 15 items or none, which stops the adapter from
     * requesting more pages.
     */
    public boolean noMoreItems = false;

    @Override
    public void onJokesLoaded(JokesListResponse response)
    {
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
            loaderLayout.setVisibility(View.GONE);
        }
        // A failed request (null) ends paging; on the first page the empty message shows.
        if (response == null) {
            noMoreItems = true;
            if (page == 1) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No Memes Found !!");
            }
            return;
        }
        // Page-size rule: a page of 15 or more means more may follow. For example, 15 items keep
        // noMoreItems false, so binding the last row loads page 2, while 7 items set it true and
        // end paging.
        if(response.getJokes()!=null && response.getJokes().size()>0)
        {
            if (response.getJokes().size() < 15)
                noMoreItems = true;
            else
                noMoreItems = false;
        }
        else
        {
            noMoreItems = true;

        }

        // Results are appended, so page 2 extends page 1. A new search clears the list before
        // loading instead. A null jokes list adds nothing.
        if (response.getJokes() != null)
            jokes.addAll(response.getJokes());

        // The first result creates the adapter; later results only notify it.
        refreshAdapter();
        // The empty message is only considered for the first page. An empty later page just ends
        // paging and keeps the rows already shown.
        if(page==1)
        {
            if(jokes!=null && jokes.size()<=0)
            {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No Memes Found !!");
            }
            else if (jokes == null)
            {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No Memes Found !!");
            }
        }
    }

    /**
     * Asynchronous: results arrive later in onJokesLoaded. page and searchString are read from the
     * fields at call time, so callers update those fields first. Without a network connection,
     * only the no-internet dialog is shown.
     */
    public void loadJokes( String sortOrder)
    {
        if(isNetworkAvailable())
        {
            // The loader shows and the message hides until onJokesLoaded decides what to display.
            loaderLayout.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.GONE);
            JokesListLoader.getInstance()
                    .setup(this, 0,sortOrder,searchString,page,"");
        }
        else
        {
            showNoInternetDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        loaderLayout = findViewById(R.id.loader_layout);

        toolbar = findViewById(R.id.toolbar);
        mainLayout = findViewById(R.id.main_content);
        recyclerView = findViewById(R.id.rcvList);
        messageText = findViewById(R.id.txtMessage);
        favoriteStore = new FavoriteStore(this);

        // Saved state takes precedence over the intent, so the last submitted query survives
        // recreation. onSaveInstanceState writes the same key.
        if (savedInstanceState != null) {
            searchString = savedInstanceState.getString("search_string");
        } else {
            searchString = getIntent().getStringExtra("search_string");
        }

        setupToolbar();
        // The layout manager is set before the first load, while the adapter itself is only
        // created when results arrive.
        setupRecyclerView();

        // Whenever a download is added to the queue, the callback is attached again so that
        // download's completion unlocks clicks and refreshes the rows.
        DownloadQueue.setListener(new DownloadQueue.DownloadQueueListener()
        {
            @Override
            public void onQueueUpdated(JokesItem item) {
                registerDownloadCallback();
            }
        });

        loadJokes( sortOrder);
        // Also runs once at creation, in case the queue already holds a download for currentItem.
        registerDownloadCallback();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Get the SearchView and set the searchable configuration
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // The menu is inflated first so the search item exists for the lookup.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.app_bar_search));
        // Assumes current activity is the searchable activity

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the SearchView to this activity's searchable configuration.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Keeps the field expanded but unfocused, so opening the results does not pull up the
        // keyboard.
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        // Pre-fills the current query; false means it is shown without being submitted.
        searchView.setQuery(searchString,false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // An empty submission is rejected with a toast and triggers no load.
                if(query.equals(""))
                {
                    showToast("Please enter search text");
                    return  false;
                }

                // The old results are cleared and the view refreshed, if it has an adapter yet,
                // before loading page 1, so the new query's results are not appended to the
                // previous ones.
                searchString = query;
                page = 1;
                noMoreItems = false;
                jokes.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                loadJokes( sortOrder);
                // Returning false also lets the SearchView carry out its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });



        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's home button closes the screen; the item is still passed on to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is the downloadType given to checkStoragePermission (0 for save, 6 for
        // share in this file). Once storage is granted, the same action is retried for
        // currentItem. The check reads the current permission state, not grantResults.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            downloadJoke(requestCode);
        }

    }

    /**
     * Steps in order: storage permission, ShareUtils.checkAppInstalled for the action, an
     * in-progress check, reuse of a file on disk, and otherwise queueing a download. The action
     * code passes unchanged to ShareUtils and DownloadQueue.
     */
    public void downloadJoke(final int downloadType) {
        // If permission is missing, this returns false after prompting, and the action resumes in
        // onRequestPermissionsResult.
        if (checkStoragePermission(this, downloadType)) {
            if (ShareUtils.checkAppInstalled(this, downloadType)) {

                // The queue is keyed by the item id as a string, so a second tap on the same item
                // while it downloads only shows a toast.
                if (DownloadQueue.isDownloading(String.valueOf(currentItem.getId())))
                {
                    showToast("Please wait until video download");
                    return;
                }

                File jokeFile = ShareUtils.buildJokeFile(currentItem);
                // A file already on disk is recorded in the download table once, guarded by the
                // exists check, which turns the row's icon red. It is then acted on immediately
                // without downloading again.
                if (jokeFile != null && jokeFile.exists()) {

                    if(!favoriteStore.exists(String.valueOf(currentItem.getId()),"Favorite_Jokes_Download","jokes_id"))
                    {
                        favoriteStore.addDownload(currentItem);
                        adapter.notifyDataSetChanged();
                    }
                    ShareUtils.shareJoke(this, downloadType, currentItem);
                    return;
                }

                // favoriteStore and the action code go to the queue with the item. The queue's
                // listener then calls registerDownloadCallback.
                DownloadQueue.enqueue(currentItem, downloadType, favoriteStore);

            }
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Must use the same key that onCreate reads back.
        outState.putString("search_string", searchString);
        super.onSaveInstanceState(outState);
    }

    public void delayClickReset(int delay) {

        // The Handler is built without an explicit Looper, so it posts to the calling thread's
        // looper, which is the main thread for the click listeners. Save and share pass 500 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("tag", " startDownloadActionHandler :: welcomw" + clickLocked);
                clickLocked = false;
            }
        }, delay);
    }

    public void registerDownloadCallback()
    {
        // A callback is only attached when the queue holds an entry for currentItem's id;
        // otherwise nothing happens.
        if (currentItem != null && DownloadQueue.getDownloads() != null && DownloadQueue.getDownloads().size() > 0) {
            if (DownloadQueue.getDownloads().containsKey(String.valueOf(currentItem.getId()))) {
                DownloadQueue.getDownload(String.valueOf(currentItem.getId())).setCallback(new VideoCallback() {
                    @Override
                    public void onDone() {
                        clickLocked = false;
                        Log.d("tag", "finish called in list" + clickLocked);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
            }
        }
    }

    public void setupToolbar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Search Result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void refreshAdapter() {
        if (adapter == null) {
            // The activity is passed both as the enclosing instance and as the context.
            adapter = new AutoLoadJokesAdapter(this, jokes, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(itemAnimator);
        // A span count of 1 lays the grid out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    }

    private boolean checkStoragePermission(final Activity activity, final int downloadType) {
        // Below API 23 storage is granted at install time, so this returns true. At API 23 and
        // above it returns true only if the permission is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;

            } else {
                // When a rationale is due, a dialog explains the need and then requests the
                // permission with downloadType as the request code.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, downloadType);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();


                } else if (BaseActivity.prefs.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    // Asked before and no rationale shown: the user has to grant it in the app settings
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Opens this app's details page in system settings, since the
                            // permission can no longer be requested from inside the app.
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

                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, downloadType);
                }

                // Recorded after any prompt. A later call with no rationale then counts as a
                // lasting denial and leads to the settings dialog instead of another request.
                BaseActivity.prefs.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);


                // Tells the caller to stop. The work only resumes through
                // onRequestPermissionsResult.
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * An abstract inner class, so rows can reach the activity's favoriteStore, clickLocked,
     * currentItem and downloadJoke. A subclass must be built with an enclosing SearchResultJokes
     * instance and must provide onLastItemBound.
     */
    public abstract class JokesAdapter extends RecyclerView.Adapter<JokesAdapter.JokeViewHolder> {

        private Context context;
        public ArrayList<JokesItem> items;

        public JokesAdapter(ArrayList<JokesItem> list, Context context) {
            this.context = context;
            // The list is kept by reference, so it stays in step with changes the activity makes
            // to it.
            items = list;

        }

        @Override
        public JokeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new JokeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_joke_list_new, parent, false));
        }

        @Override
        public void onBindViewHolder(JokeViewHolder holder, final int position) {

            loadThumbnail(items.get(position).getImage(), holder.thumbImage, holder.loaderLayout);
            // Rows with an empty name hide their title.
            if (!items.get(position).getName().equals("")
                    && items.get(position).getName().length() > 0)
            {
                holder.titleText.setText(items.get(position).getName());
            }
            else
            {
                holder.titleText.setVisibility(View.GONE);
            }

            holder.downloadCountText.setText(items.get(position).getDownloadCounter() + " "+ context.getString(R.string.views));

            // Binding the last position triggers paging. For example, with 15 items, binding
            // position 14 calls onLastItemBound.
            if (items.size() - 1 == position) {
                Log.d("tag", "incoming...");
                onLastItemBound();
            }

           // Computed once per bind and captured by the save and share listeners below.
           final File mediaFile = ShareUtils.buildJokeFile(items.get(position));

            holder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    Log.d("tag", "position ::" + position);
                    Log.d("tag", "what : " + favoriteStore.exists(String.valueOf(items.get(position).getId()),"Favorite_Jokes","jokes_id"));
                    // Toggles the like: an id already in Favorite_Jokes is deleted and shows a
                    // gray heart; otherwise it is added and shows a red heart.
                    if (favoriteStore.exists(String.valueOf(items.get(position).getId()),"Favorite_Jokes","jokes_id"))
                    {
                        holder.likeIcon.setImageResource(R.drawable.like_gray);
                        favoriteStore.deleteRecord(String.valueOf(items.get(position).getId()),"Favorite_Jokes","jokes_id");
                    }
                    else
                    {
                        holder.likeIcon.setImageResource(R.drawable.ic_heart_red);
                        favoriteStore.addFavorite(items.get(position));
                    }
                }
            });

            holder.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!clickLocked)
                    {
                        clickLocked = true;
                        currentItem = items.get(position);
                        // Action code 0 is the save action.
                        downloadJoke(0);

                        // Taps are ignored for 500 ms, or until a download's completion callback
                        // clears clickLocked.
                        SearchResultJokes.this.delayClickReset(500);
                        // With no file on disk yet, the icon swaps for the downloading text until
                        // a later rebind.
                        if (mediaFile == null || !mediaFile.exists()) {
                            holder.downloadIcon.setVisibility(View.GONE);
                            holder.downloadingText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    if (!clickLocked) {
                        clickLocked = true;
                        currentItem = items.get(position);
                        // Action code 6 is the share action.
                        downloadJoke(6);

                        delayClickReset(500);
                        if (mediaFile == null || !mediaFile.exists()) {
                            holder.downloadIcon.setVisibility(View.GONE);
                            holder.downloadingText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            // Every bind resets the heart from Favorite_Jokes, since holders are reused across
            // rows.
            if (favoriteStore.exists(String.valueOf(items.get(position).getId()),"Favorite_Jokes","jokes_id")) {
                holder.likeIcon.setImageResource(R.drawable.ic_heart_red);
            } else {
                holder.likeIcon.setImageResource(R.drawable.like_gray);
            }

            // The icon is red only when the file exists and its id is recorded in
            // Favorite_Jokes_Download; otherwise it is gray.
            if (mediaFile != null && mediaFile.exists()) {

                if(favoriteStore.exists(String.valueOf(items.get(position).getId()), "Favorite_Jokes_Download", "jokes_id"))
                {
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.downloadingText.setVisibility(View.GONE);
                    holder.downloadIcon.setImageResource(R.drawable.download_red);
                }
                else
                {
                    holder.downloadIcon.setImageResource(R.drawable.download_gray);
                }
            } else {
                holder.downloadIcon.setImageResource(R.drawable.download_gray);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        private void loadThumbnail(String url, ImageView thumbView, final LinearLayout loaderLayout) {
            // The image is set on thumbView. Both listener callbacks, for failure and for a loaded
            // resource, hide loaderLayout and return false.
            RequestBuilder<Drawable> genericRequestBuilder = Glide.with(AppController.getInstance()).load(url);
            genericRequestBuilder.listener(new RequestListener<Drawable>() {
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
            });
            genericRequestBuilder.into(thumbView);
        }


        public class JokeViewHolder extends RecyclerView.ViewHolder {

            ImageView thumbImage;
            ImageView downloadIcon,likeIcon;
            LinearLayout loaderLayout, likeButton, saveButton, shareButton;
            TextView downloadCountText;
            TextView downloadingText;
            TextView titleText;

            /**
             * Finds each child view once so binding does not search the layout again.
             */
            JokeViewHolder(View view) {
                super(view);
                LinearLayout itemclick = view.findViewById(R.id.layoutItemClicked);
                FrameLayout thumView = view.findViewById(R.id.layoutDpThumbImgHolder);
                likeButton=view.findViewById(R.id.btnLike);
                saveButton=view.findViewById(R.id.btnSave);
                shareButton=view.findViewById(R.id.btnShare);
                likeIcon=view.findViewById(R.id.imgFav);
                thumbImage = view.findViewById(R.id.imgThumbDp);
                loaderLayout = view.findViewById(R.id.loader_layout);
                downloadIcon = view.findViewById(R.id.imgDow);
                downloadCountText = view.findViewById(R.id.txtDownloadCount);
                downloadingText = view.findViewById(R.id.txtDownloading);
                titleText=view.findViewById(R.id.txtDpTitle);
            }
        }


        /**
         * Called from onBindViewHolder whenever the last position is bound; the implementation
         * decides whether to fetch more.
         */
        public abstract void onLastItemBound();


    }


}
