/*
 * Shows a paged, single-column list of videos that match a search query and lets the user open
 * them or mark them as favourites. onCreate reads the query from saved state or the launching
 * intent and calls loadVideos, which asks VideoListLoader for the current page. onVideoListLoaded
 * appends each response to videoList and creates or refreshes the adapter. The adapter's
 * onLoadMore requests the next page while noMoreData is false and does nothing otherwise. A
 * submitted query resets the page, the paging flag and the list before loading again.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.search_result;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.feed.ui.common.base.adapter.VideoAdapter;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_detail.ActivityVideoDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_list.VideoListCallback;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_list.VideoListLoader;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.VideoListModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;
import drarolin.sloat.watchvideo.statusvideo.R;

public class SearchResultVideo extends BaseActivity implements VideoListCallback, VideoAdapter.FavoriteListener {
    LinearLayout loaderLayout;
    VideoAdapter adapter;
    RecyclerView recyclerView;
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    TextViewCustom messageText;
    public String searchString;
    public String sortType = "latest";
    public boolean noMoreData = false;
    /**
     * The list given to the adapter; it is cleared and appended in place, followed by adapter
     * notifications, rather than replaced.
     */
    public ArrayList<ModelVideo> videoList = new ArrayList<>();
    /**
     * One-based page number sent with each request; page 1 decides whether an empty result shows
     * the message.
     */
    public int page = 1;
    Toolbar toolbar;
    private FavoriteStore dbHelper;

    /**
     * A failed request (null) or a page without a data list adds nothing and ends paging.
     */
    @Override
    public void onVideoListLoaded(VideoListModel response) {
        if (response == null) {
            // On failure the loader is hidden inside this branch because the return skips the
            // later hide.
            loaderLayout.setVisibility(View.GONE);
            noMoreData = true;
            if (page == 1) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No Video Found !!");
            }
            return;
        }
        if (response.getData() != null)
            videoList.addAll(response.getData());
        loaderLayout.setVisibility(View.GONE);
        // The end-of-results test uses the size of the page just loaded. For example, after two
        // pages of 15 and 3 noMoreData is true and no further page is requested.
        if (response.getData() == null || response.getData().size() < 15) {
            noMoreData = true;
        } else {
            noMoreData = false;
        }
        setupAdapter();
        // Only the first page can show the empty message, so an empty later page keeps earlier
        // results visible.
        if (page == 1) {
            if (videoList != null && videoList.size() <= 0) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No Video Found !!");
            } else if (videoList == null) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No Video Found !!");
            }
        }
    }

    public void loadVideos(String sortType) {
        if (isNetworkAvailable()) {
            messageText.setVisibility(View.GONE);
            loaderLayout.setVisibility(View.VISIBLE);
            // Passes this activity, the fixed 0, the sortType argument, the current searchString
            // and page, and an empty last argument to the loader.
            VideoListLoader.getInstance().load(this, 0, sortType, searchString, page, "");
        } else {
            // Without a network no request is made and the current list and paging state stay as
            // they are.
            showNoInternetDialog();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        loaderLayout = findViewById(R.id.loader_layout);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rcvList);
        messageText = findViewById(R.id.txtMessage);
        dbHelper = new FavoriteStore(this);
        // After recreation the saved query wins over the intent's; only the query is saved, so
        // loading restarts at page 1.
        if (savedInstanceState != null) {
            searchString = savedInstanceState.getString("search_string");
        } else {
            searchString = getIntent().getStringExtra("search_string");
        }
        setupToolbar();
        setupRecyclerView();

        loadVideos(sortType);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // Associate searchable configuration with the SearchView
        final MenuItem searchItem = menu.findItem(R.id.app_bar_search);
        final SearchView searchView = (SearchView) androidx.core.view.MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        // Pre-fills the field with the current query; false keeps this from triggering a submit.
        searchView.setQuery(searchString, false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A non-empty query clears the shared list and notifies the adapter, if one exists
                // yet, before the new request, which starts again at page 1.
                if (query.equals("")) {
                    // An empty query only shows a toast, leaving the current results and paging
                    // state as they are.
                    showToast("Please enter search text");
                } else {
                    searchString = query;
                    page = 1;
                    noMoreData = false;
                    videoList.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    loadVideos(sortType);
                }
                // Returning false keeps the SearchView's default submit handling after this
                // listener runs.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the activity, and the item is still handed to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Uses the same key that onCreate reads back.
        savedInstanceState.putString("search_string", searchString);
        super.onSaveInstanceState(savedInstanceState);
    }

    public void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Search Result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setupAdapter() {
        if (adapter == null) {
            // The anonymous subclass's onLoadMore reads noMoreData and advances page on this
            // activity.
            adapter = new VideoAdapter(videoList, this, this, dbHelper) {
                @Override
                public void onLoadMore() {
                    // When paging has ended the request is ignored silently, with no toast.
                    if (!noMoreData) {
                        page = page + 1;
                        loadVideos(sortType);
                    }
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Replaced on every call; position indexes videoList directly.
        adapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(SearchResultVideo.this, ActivityVideoDetail.class);
                intent.putExtra("CategoryId", videoList.get(position).getId());
                // Here the video's own name is sent as CategoryName, and the whole item goes as an
                // extra, so ModelVideo must be Serializable or Parcelable.
                intent.putExtra("CategoryName", videoList.get(position).getName());
                intent.putExtra("VideoListData", videoList.get(position));
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

    public void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(itemAnimator);
        // A span count of 1 gives a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    }

    @Override
    public void onVideoFavoriteAction(ModelVideo video, String action) {
        // Only "ADD" inserts; every other action string, including an unknown one, deletes the
        // video's row from Favorite_Video by its id as a string.
        if (action.equals("ADD")) {
            dbHelper.addFavorite(video);
        } else {
            dbHelper.deleteRecord(String.valueOf(video.getId()), "Favorite_Video", "video_id");
        }
    }
}
