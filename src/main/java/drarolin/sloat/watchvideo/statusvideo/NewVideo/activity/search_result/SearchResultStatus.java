/*
 * Shows a paged, single-column list of status items that match a search query and lets the user
 * open them or record them as favourites or downloads. onCreate takes the query from saved state
 * or the launching intent and calls loadStatuses, which asks StatusListLoader for the current
 * page. onStatusListLoaded appends each response to statusList and creates or refreshes the
 * adapter. The adapter's onLoadMore moves to the next page while noMoreData is false. Submitting a
 * new query resets page, noMoreData and the list, then loads again.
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
import app.feed.ui.common.base.adapter.StatusAdapter;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.status_detail.ActivityStatusDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.status_list.StatusListListener;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.status_list.StatusListLoader;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.StatusListlModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.Statusitem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;
import drarolin.sloat.watchvideo.statusvideo.R;

public class SearchResultStatus extends BaseActivity implements StatusListListener, StatusAdapter.FavoriteListener {
    LinearLayout loaderLayout;
    StatusAdapter adapter;
    RecyclerView recyclerView;
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    TextViewCustom messageText;
    public String searchString;
    /**
     * Passed unchanged to every request; nothing in this class assigns another value.
     */
    public String sortType = "latest";
    /**
     * Recomputed from each response and read by onLoadMore to decide whether another page is
     * requested.
     */
    public boolean noMoreData = false;
    /**
     * One-based page number sent with each request; page 1 is the only page on which an empty
     * result shows the message.
     */
    public int page = 1;
    ArrayList<Statusitem> statusList = new ArrayList<>();
    Toolbar toolbar;
    private FavoriteStore dbHelper;

    @Override
    public void onStatusListLoaded(StatusListlModel response) {
        // The loader is hidden before any branch, so it clears on both a failed and a successful
        // response.
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
            loaderLayout.setVisibility(View.GONE);
        }
        // A failed request (null) ends paging; on the first page the empty message shows.
        if (response == null) {
            noMoreData = true;
            if (page == 1) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No Status Found !!");
            }
            return;
        }
        if (response.getData() != null && response.getData().size() > 0) {
            // A page of fewer than 15 items counts as the last one: 15 items keep paging open, 14
            // end it, and an empty or missing list also ends it.
            if (response.getData().size() < 15) {
                noMoreData = true;
            } else {
                noMoreData = false;
            }
        } else {
            noMoreData = true;
        }
        if (response.getData() != null) {
            statusList.addAll(response.getData());
        }
        // The first call builds the adapter; later calls only notify it that statusList has grown.
        setupAdapter();
        // Only the first page can show the empty message, so an empty later page leaves the
        // earlier results on screen.
        if (page == 1) {
            if (statusList != null && statusList.size() <= 0) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No Status Found !!");
            } else if (statusList == null) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No Status Found !!");
            }
        }
    }

    /**
     * The sortType parameter, not the field, is what reaches the loader, along with the fixed 0,
     * the current searchString, the current page and an empty last argument.
     */
    public void loadStatuses(String sortType) {
        if (isNetworkAvailable()) {
            messageText.setVisibility(View.GONE);
            // The loader stays visible until onStatusListLoaded hides it.
            loaderLayout.setVisibility(View.VISIBLE);
            StatusListLoader.getInstance().configure(this, 0, sortType, searchString, page, "");
        } else {
            // Without a network nothing is requested and page, the list and noMoreData keep their
            // current values.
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
        // After recreation the last submitted query is used instead of the one from the intent;
        // only the query is saved, so results are fetched again from page 1.
        if (savedInstanceState != null) {
            searchString = savedInstanceState.getString("search_string");
        } else {
            searchString = getIntent().getStringExtra("search_string");
        }
        setupToolbar();
        setupRecyclerView();

        loadStatuses(sortType);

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
        // Pre-fills the field with the current query; passing false keeps this from submitting a
        // new search.
        searchView.setQuery(searchString, false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty query is rejected with a toast and leaves the current results and
                // paging state untouched.
                if (query.equals("")) {
                    showToast("Please enter search text");
                } else {
                    searchString = query;
                    page = 1;
                    noMoreData = false;
                    statusList.clear();
                    // The adapter is missing while nothing has loaded yet.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    loadStatuses(sortType);
                }
                // Returning false leaves the SearchView's default submit handling in place after
                // this listener runs.
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; every item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The key must match the one read in onCreate for the query to survive recreation.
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
            // The anonymous subclass supplies onLoadMore, which reads and updates this activity's
            // page and noMoreData.
            adapter = new StatusAdapter(statusList, this, dbHelper, this) {
                @Override
                public void onLoadMore() {
                    if (!noMoreData) {
                        page = page + 1;
                        loadStatuses(sortType);
                    } else {
                        // Once paging has ended, a further scroll request shows a toast instead of
                        // sending a request.
                        showToast("No More Status !!");
                    }
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Set on every call, replacing the previous listener; position is used directly as an
        // index into statusList.
        adapter.setOnItemClickListener(new StatusAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(SearchResultStatus.this, ActivityStatusDetail.class);
                intent.putExtra("CategoryId", statusList.get(position).getId());
                intent.putExtra("CategoryName", "Status");
                // The whole item is passed as an extra, so Statusitem must be Serializable or
                // Parcelable for putExtra to accept it.
                intent.putExtra("StatusListData", statusList.get(position));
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
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    }

    @Override
    public void onStatusFavoriteAction(Statusitem statusitem, String action) {
        // The action strings must match exactly what the adapter sends. An unknown action is
        // ignored.
        if (action.equals("ADD")) {
            dbHelper.addFavorite(statusitem);
        } else if (action.equals("REMOVE")) {
            // Favourites and downloads are stored in separate tables, both keyed by status_id,
            // with the id passed as a string.
            dbHelper.deleteRecord(String.valueOf(statusitem.getId()), "Favorite_Status", "status_id");
        } else if (action.equals("ADD-D")){
            dbHelper.addDownload(statusitem);
        } else if (action.equals("REMOVE-D")){
            dbHelper.deleteRecord(String.valueOf(statusitem.getId()), "Favorite_Status_Download", "status_id");
        }
    }
}
