/*
 * Shows DP search results in a two-column grid and pages through them as the list is scrolled.
 * onCreate reads the search text, from saved state if the activity is being recreated and
 * otherwise from the launching intent, then requests page 1. Each response arrives in
 * onDpListLoaded, which appends to dpItems, decides whether more pages exist and creates or
 * refreshes the adapter. The adapter's load-more hook raises page and requests again until
 * lastPageReached is set. A new query from the toolbar clears the list and starts again at page 1.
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
import app.lib.core.common.base.adapter.DpAdapter;

import drarolin.sloat.watchvideo.statusvideo.R;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_detail.ActivityDpDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_list.DpListCallback;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_list.DpListLoader;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpListModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;

public class SearchResultDp extends BaseActivity
        implements DpListCallback, DpAdapter.OnLoadMoreListener {
    LinearLayout loaderLayout;
    RecyclerView recyclerView;
    Toolbar toolbar;
    TextViewCustom messageView;
    DpAdapter adapter;
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    /**
     * The adapter is built over this same list, so adding or clearing items here and then calling
     * notifyDataSetChanged is how the grid gets updated.
     */
    ArrayList<DpItem> dpItems = new ArrayList<>();
    private FavoriteStore favoriteStore;
    public String searchString;
    /**
     * Every load in this class passes this value, and nothing here changes it.
     */
    public String sortOrder = "latest";
    /**
     * Set by onDpListLoaded and read by onLoadMore to stop further requests.
     */
    public boolean lastPageReached = false;
    /**
     * One-based page number sent with each request. The value 1 also decides when the empty
     * message may appear.
     */
    public int page = 1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_result);
        loaderLayout = (LinearLayout) findViewById(R.id.loader_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.rcvList);
        messageView = (TextViewCustom) findViewById(R.id.txtMessage);
        favoriteStore = new FavoriteStore(this);
        // A non-null bundle means the activity is being recreated, so the text saved in
        // onSaveInstanceState is used, since a later search may have replaced the intent's text.
        // Only the text is restored; page and items start over.
        if (bundle != null) {
            searchString = bundle.getString("search_string");
        } else {
            searchString = getIntent().getStringExtra("search_string");
        }

        setupToolbar();
        setupRecyclerView();
        loadDps(sortOrder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchView searchView = (SearchView) androidx.core.view.MenuItemCompat.getActionView(menu.findItem(R.id.app_bar_search));
        // Links the box to this activity's searchable configuration, taken from the SearchManager.
        searchView.setSearchableInfo(((SearchManager) getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(getComponentName()));
        searchView.setFocusable(false);
        // Expands the box and then drops focus, so the query shows without the keyboard popping
        // up. setQuery with false fills in the current text without submitting it.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setQuery(searchString, false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty query is rejected with a toast and leaves the current results on
                // screen.
                if (query.equals("")) {
                    SearchResultDp.this.showToast("Please enter search text");
                    return false;
                }
                // A new search starts again at page 1. The adapter is missing while nothing has
                // loaded yet.
                SearchResultDp.this.searchString = query;
                SearchResultDp.this.page = 1;
                SearchResultDp.this.lastPageReached = false;
                SearchResultDp.this.dpItems.clear();
                if (SearchResultDp.this.adapter != null) {
                    SearchResultDp.this.adapter.notifyDataSetChanged();
                }
                SearchResultDp.this.loadDps(SearchResultDp.this.sortOrder);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString("search_string", searchString);
        super.onSaveInstanceState(bundle);
    }

    public void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Search Result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setupAdapter() {
        if (this.adapter == null) {
            // Created only on the first call; later calls just refresh it, since it already reads
            // dpItems.
            this.adapter = new DpAdapter(dpItems, this, this, favoriteStore) {
                @Override
                public void onLoadMore() {
                    // page is raised before the request so that the response is appended as the
                    // next page. Once the last page is reached, scrolling only shows a toast.
                    if (!SearchResultDp.this.lastPageReached) {
                        SearchResultDp.this.page++;
                        SearchResultDp.this.loadDps(SearchResultDp.this.sortOrder);
                        return;
                    }
                    SearchResultDp.this.showToast("No More Dp !!");
                }
            };
            this.recyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
        // The click listener is set again on every call. Positions index into dpItems, which backs
        // the grid, so position 3 opens the fourth item shown.
        this.adapter.setOnItemClickListener(new DpAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(SearchResultDp.this, ActivityDpDetail.class);
                intent.putExtra("CategoryId", SearchResultDp.this.dpItems.get(position).getId());
                intent.putExtra("CategoryName", "Search");
                intent.putExtra("DpListData", SearchResultDp.this.dpItems.get(position));
                SearchResultDp.this.startActivity(intent);
                SearchResultDp.this.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }


    public void setupRecyclerView() {
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        this.recyclerView.setItemAnimator(this.itemAnimator);
        // Lays the items out two per row.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public void onDpListLoaded(DpListModel dpListModel) {
        // Every response, a failed one included, hides the loader that loadDps showed.
        if (this.loaderLayout != null && this.loaderLayout.getVisibility() == View.VISIBLE) {
            this.loaderLayout.setVisibility(View.GONE);
        }
        // A failed request (null) ends paging; on the first page the empty message shows.
        if (dpListModel == null) {
            this.lastPageReached = true;
            if (this.page == 1) {
                this.messageView.setVisibility(View.VISIBLE);
                this.messageView.setText("No Dp Found !!");
            }
            return;
        }
        // A null data list adds nothing and marks the last page.
        if (dpListModel.getData() != null) {
            this.dpItems.addAll(dpListModel.getData());
        }
        // A full page of 15 items means more may exist. For example, 15 items keep lastPageReached
        // false, so the next scroll asks for page 2, while 7 or 0 items end paging.
        if (dpListModel.getData() == null || dpListModel.getData().size() <= 0) {
            this.lastPageReached = true;
        } else if (dpListModel.getData().size() < 15) {
            this.lastPageReached = true;
        } else {
            this.lastPageReached = false;
        }
        // Called after the items are added, so that both a new adapter and a refresh see them.
        setupAdapter();
        // The empty message applies only to the first page; an empty later page leaves the grid as
        // it is.
        if (this.page != 1) {
        } else if (this.dpItems == null) {
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText("No Dp Found !!");
        } else if (this.dpItems.size() <= 0) {
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText("No Dp Found !!");
        }
    }

    public void loadDps(String sortOrder) {
        // When offline, nothing is requested and the loader is not shown; only the no-internet
        // dialog appears.
        if (isNetworkAvailable()) {
            this.messageView.setVisibility(View.GONE);
            this.loaderLayout.setVisibility(View.VISIBLE);
            // This activity is the callback, so the result comes back through onDpListLoaded.
            // Category 0 and an empty string are passed along with the sort order, the search text
            // and the current page.
            DpListLoader.getInstance().fetchDps(this, 0, sortOrder, searchString, page, "");
            return;
        }
        showNoInternetDialog();
    }

}
