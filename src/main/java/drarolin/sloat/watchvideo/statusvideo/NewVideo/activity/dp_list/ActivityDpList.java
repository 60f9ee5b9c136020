/*
 * Shows a paged two-column grid of DP items for one category, filtered by a language tag and
 * sorted as latest, popular or random. Every load goes through loadDps, which shows the loader and
 * asks DpListLoader for the current page. The answer arrives in onDpListLoaded, which appends the
 * items, hides the loader, sets noMoreData and builds or refreshes the adapter. Sort buttons, tag
 * clicks and swipe-refresh share one reset pattern: page back to 1, dpItems cleared, adapter
 * notified, then a reload. The visible loader layout works as a busy flag that blocks these resets
 * while a request is in flight, and the adapter's onLoadMore raises page for the next request.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_list;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.lib.core.common.base.adapter.DpAdapter;
import app.lib.core.common.base.adapter.TagAdapter;

import drarolin.sloat.watchvideo.statusvideo.R;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.AppController;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_detail.ActivityDpDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.Tagitems;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpListModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;

/**
 * The activity is its own DpListCallback, click listener and refresh listener, so the loader
 * answers it directly and one set of fields drives every request.
 */
public class ActivityDpList extends BaseActivity implements DpListCallback, DpAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    LinearLayout randomButton;
    /**
     * Read from the "CategoryId" intent extra in setupRefreshAndExtras; it is 0 when the extra is
     * absent.
     */
    int categoryId;
    String categoryName;
    private FavoriteStore favoriteStore;
    LinearLayout loaderLayout;
    RecyclerView dpRecycler;
    SwipeRefreshLayout refreshLayout;
    TagAdapter tagAdapter;
    Toolbar toolbar;
    RecyclerView trendingTagsRecycler;
    TextViewCustom latestText;
    TextViewCustom messageText;
    TextViewCustom popularText;
    TextViewCustom randomText;
    LinearLayout adViewLayout;
    GridLayoutManager gridLayoutManager;
    DpAdapter dpAdapter;
    LinearLayout latestButton;
    LinearLayout popularButton;
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();

    /**
     * DpAdapter is built over this same list, so clearing it and notifying the adapter empties the
     * grid; it holds loaded items plus the inserted "AD" placeholders.
     */
    ArrayList<DpItem> dpItems = new ArrayList<>();
    ArrayList<Tagitems> tagItems = new ArrayList<>();
    /**
     * Empty means no tag filter; otherwise it holds the selected tag id as text and is sent with
     * every request.
     */
    public String tagId = "";
    /**
     * Set only by the sort buttons, to "latest", "popular" or "random".
     */
    public String sortType = "latest";

    /**
     * Page number sent to the loader, starting at 1; every new query resets it to 1 and onLoadMore
     * raises it.
     */
    public int page = 1;
    public boolean noMoreData = false;
    /**
     * After any sort click exactly one of these three flags is true, which makes a second click on
     * the active sort do nothing.
     */
    private boolean isLatest = true;
    private boolean isPopular = false;
    private boolean isRandom = false;
    /**
     * Tag id as it stood after the last accepted tag click, used to ignore a repeat click on the
     * tag already chosen.
     */
    public String lastTagId = "";

    @Override
    public void onRefresh() {
        // The spinner is stopped at once; progress is shown by loaderLayout, which loadDps makes
        // visible.
        refreshLayout.setRefreshing(false);
        // Ignored while a page is loading, as the sort buttons and tags do.
        if (loaderLayout.getVisibility() == View.VISIBLE) return;
        if (!ShareUtils.isNetworkConnected(this)) {
            refreshLayout.setRefreshing(false);
            return;
        }
        page = 1;
        dpItems.clear();
        if (dpAdapter != null) dpAdapter.notifyDataSetChanged();
        loadDps(sortType);
    }

    /**
     * Sends the current page, categoryId and tagId with the given sort, and the keyword is always
     * empty. The message text is hidden first so an earlier "No Dp Found !!" does not stay over
     * new results.
     */
    public void loadDps(String sortType) {
        if (isNetworkAvailable()) {
            messageText.setVisibility(View.GONE);
            loaderLayout.setVisibility(View.VISIBLE);
            DpListLoader.getInstance().fetchDps(this, categoryId, sortType, "", page, tagId);
        } else {
            // Without a network nothing is requested and the loader stays hidden, so page keeps
            // the value the caller already set.
            showNoInternetDialog();
        }

    }

    @Override
    public void onBackPressed() {
        new AdManager.ExitDialog(this).show();
        super.onBackPressed();
    }

    public void onClick(View view) {
        // Each sort button runs the same steps: return while loading or when already active, set
        // the flags and sortType, reset to page 1, clear the grid, reload, then colour its own
        // label colorPrimary and the other two black.
        switch (view.getId()) {
            case R.id.btnLatest:
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) return;
                if (isLatest) return;
                isLatest = true;
                isPopular = false;
                isRandom = false;
                page = 1;
                sortType = "latest";
                dpItems.clear();
                if (dpAdapter != null) dpAdapter.notifyDataSetChanged();
                loadDps(sortType);
                latestText.setTextColor(getResources().getColor(R.color.colorPrimary));
                popularText.setTextColor(getResources().getColor(R.color.black));
                randomText.setTextColor(getResources().getColor(R.color.black));
                break;

            case R.id.btnPopular:
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) return;
                if (isPopular) return;
                isPopular = true;
                isLatest = false;
                isRandom = false;
                page = 1;
                sortType = "popular";
                dpItems.clear();
                if (dpAdapter != null) dpAdapter.notifyDataSetChanged();
                loadDps(sortType);
                latestText.setTextColor(getResources().getColor(R.color.black));
                popularText.setTextColor(getResources().getColor(R.color.colorPrimary));
                randomText.setTextColor(getResources().getColor(R.color.black));
                break;

            case R.id.btnRandom:
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) return;
                if (isRandom) return;
                isRandom = true;
                isLatest = false;
                isPopular = false;
                page = 1;
                sortType = "random";
                dpItems.clear();
                if (dpAdapter != null) dpAdapter.notifyDataSetChanged();
                loadDps(sortType);
                latestText.setTextColor(getResources().getColor(R.color.black));
                popularText.setTextColor(getResources().getColor(R.color.black));
                randomText.setTextColor(getResources().getColor(R.color.colorPrimary));

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dp_list);

        latestButton = (LinearLayout) findViewById(R.id.btnLatest);
        adViewLayout = (LinearLayout) findViewById(R.id.ad_view);
        // A banner ad is loaded into the ad_view layout.
        new AdManager.BannerAdLoader(ActivityDpList.this, adViewLayout);
        popularButton = (LinearLayout) findViewById(R.id.btnPopular);
        randomButton = (LinearLayout) findViewById(R.id.btnRandom);
        loaderLayout = (LinearLayout) findViewById(R.id.loader_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        dpRecycler = (RecyclerView) findViewById(R.id.rcvListDp);
        messageText = (TextViewCustom) findViewById(R.id.txtMessage);
        latestText = (TextViewCustom) findViewById(R.id.txtLatest);
        popularText = (TextViewCustom) findViewById(R.id.txtPopular);
        randomText = (TextViewCustom) findViewById(R.id.txtRandom);
        trendingTagsRecycler = (RecyclerView) findViewById(R.id.trending_tags);

        favoriteStore = new FavoriteStore(this);

        // setupRefreshAndExtras reads categoryId and categoryName from the intent, so it has to
        // run before setupToolbar shows the name and loadDps sends the id.
        setupTags();
        setupDpGrid();
        setupRefreshAndExtras();
        setupToolbar();
        loadDps(sortType);

        // The listeners are attached after the first load starts; a click during it returns early
        // because the loader is visible.
        latestButton.setOnClickListener(this);
        popularButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it shows the same exit dialog as the
     * back key.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void setupRefreshAndExtras() {
        refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorAccent),
                ContextCompat.getColor(this, R.color.colorPrimaryDark)
        );
        refreshLayout.setOnRefreshListener(this);

        categoryId = getIntent().getIntExtra("CategoryId", 0);
        categoryName = getIntent().getStringExtra("CategoryName");
    }

    public void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(categoryName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Runs after every loaded page. The first call builds the adapter over dpItems and attaches
     * it; later calls only notify it of the new items. The item click listener is set again on
     * each call.
     */
    public void setupDpAdapter() {
        if (dpAdapter == null) {
            dpAdapter = new DpAdapter(dpItems, this, ActivityDpList.this, favoriteStore) {
                @Override
                public void onLoadMore() {
                    // When more pages exist, page goes up and the next page is fetched with the
                    // current sort. After the last page, a toast is shown instead, but only once
                    // paging has gone past page 1.
                    if (!noMoreData) {
                        page++;
                        loadDps(sortType);
                    } else if (page > 1) {
                        showToast("No More Dp !!");
                    }
                }
            };
            dpRecycler.setAdapter(dpAdapter);
        } else {
            dpAdapter.notifyDataSetChanged();
        }
        dpAdapter.setOnItemClickListener(new DpAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ActivityDpList.this, ActivityDpDetail.class);
                // The item's own id is sent under the "CategoryId" key, with the whole item under
                // "DpListData" and the list's category name.
                intent.putExtra("CategoryId", dpItems.get(position).getId());
                intent.putExtra("CategoryName", categoryName);
                intent.putExtra("DpListData", dpItems.get(position));
                // The intent is handed to AdManager.ExitDialog rather than started here.
                new AdManager.ExitDialog(ActivityDpList.this,intent);
                ActivityDpList.this.overridePendingTransition(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left
                );
            }
        });
    }

    public void setupTagListener() {
        tagAdapter.setOnItemClickListener(new TagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (loaderLayout != null &&
                        loaderLayout.getVisibility() == View.VISIBLE) return;
                // With no filter active, a click on position 0, the tag marked selected in
                // setupTags, is ignored.
                if (tagId.equals("") && position == 0) return;
                // The comparison is on text, and a tag with id 0 maps to "" below, so it matches
                // an empty lastTagId.
                if (lastTagId.equals(String.valueOf(tagItems.get(position).getmTagId()))) return;

                // Only the clicked tag stays selected, and the adapter is given the updated list.
                for (int i = 0; i < tagItems.size(); i++) {
                    if (i == position) {
                        tagItems.get(i).setSelected(true);
                    } else {
                        tagItems.get(i).setSelected(false);
                    }
                }
                tagAdapter.updateItems(tagItems);

                // Tag id 0 clears the filter; any other id becomes tagId as text, so tag id 7
                // gives tagId "7".
                if (tagItems.get(position).getmTagId() == 0) {
                    tagId = "";
                } else {
                    tagId = String.valueOf(tagItems.get(position).getmTagId());
                }
                lastTagId = tagId;
                page = 1;
                dpItems.clear();
                if (dpAdapter != null) dpAdapter.notifyDataSetChanged();
                loadDps(sortType);
            }
        });
    }

    /**
     * Rebuilds the tag strip from AppController's language list and binds its click handling.
     */
    public void setupTags() {
        if (tagItems != null && tagItems.size() > 0) {
            tagItems.clear();
        }

        // Builds one tag per language, in the order AppController returns them, and marks only the
        // first as selected.
        for (int i = 0; i < AppController.getInstance().getLanguages().size(); i++) {
            Tagitems tagitems = new Tagitems();
            tagitems.setSelected(i == 0);
            tagitems.setmTagId(AppController.getInstance().getLanguages().get(i).getId());
            tagitems.setmTagName(AppController.getInstance().getLanguages().get(i).getName());
            tagItems.add(tagitems);
        }

        Log.d("tag", "size :: " +
                tagItems.size()
        );
        tagAdapter = new TagAdapter(tagItems, this);
        trendingTagsRecycler.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        );
        trendingTagsRecycler.setAdapter(tagAdapter);
        setupTagListener();
    }

    public void setupDpGrid() {
        dpRecycler.setHasFixedSize(true);
        dpRecycler.setDrawingCacheEnabled(true);
        dpRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        dpRecycler.setItemAnimator(itemAnimator);
        // Two columns, so a span of 2 in the lookup below fills a whole row.
        gridLayoutManager = new GridLayoutManager(this, 2);
        dpRecycler.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // View type 1 spans the full row, view type 2 takes one column
            @Override
            public int getSpanSize(int position) {
                switch (dpAdapter.getItemViewType(position)) {
                    case 1:
                        return 2;
                    case 2:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
    }

    /**
     * Called for each answer from DpListLoader: with the parsed body on success, or with null on
     * an HTTP error or a network failure.
     */
    @Override
    public void onDpListLoaded(DpListModel response) {

        // Hiding the loader clears the busy flag that the sort buttons, tags and refresh check.
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) {
            loaderLayout.setVisibility(View.GONE);
        }
        // A failed request or an error answer (null) ends paging like an empty page.
        if (response == null || response.getData() == null) {
            noMoreData = true;
            if (dpItems.size() <= 0) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No Dp Found !!");
            }
            return;
        }
        // An "AD" placeholder item is inserted before every fourth loaded item
        for (int i = 0; i < response.getData().size(); i++) {
            // The counter i restarts for each page, so index 0 never gets a placeholder. Example:
            // a page of 15 items gets placeholders before indices 4, 8 and 12, which adds 18
            // entries to dpItems.
            if (i % 4 == 0) {
                if (i == 0) {

                } else {
                    DpItem adItem = new DpItem();
                    adItem.setName("AD");

                    dpItems.add(adItem);
                }
            }
            dpItems.add(response.getData().get(i));
        }

        // A page with fewer than 15 items is taken as the last one
        if (response.getData() == null ||
                response.getData().size() <= 0) {
            noMoreData = true;
        } else {
            // Example: a full page of 15 items keeps paging open, while a page of 9 marks the end.
            if (response.getData().size() < 15) {
                noMoreData = true;
            } else {
                noMoreData = false;
            }
        }
        // The adapter is built or notified only after the new items and placeholders are in
        // dpItems.
        setupDpAdapter();
        // Only the first page can show the empty message; a later empty page leaves the loaded
        // items in place.
        if (page != 1) return;

        if (dpItems != null && dpItems.size() <= 0) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText("No Dp Found !!");
        } else if (dpItems == null) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText("No Dp Found !!");
        }
    }
}
