/*
 * Shows a paged, sortable list of statuses for one category, taken from the launching intent and
 * filtered by an optional language tag. Each sort button, tag tap or swipe refresh resets page to
 * 1, clears statusItems and calls loadStatuses. loadStatuses shows the loader and asks the shared
 * StatusListLoader to fetch. The answer returns through onStatusListLoaded, which appends items
 * with ad placeholders and creates the adapter on first use. While the loader layout is visible,
 * new sort, tag and refresh requests are ignored, and the adapter's onLoadMore asks for the next
 * page until reachedEnd is set.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.status_list;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.feed.ui.common.base.adapter.StatusAdapter;
import app.lib.core.common.base.adapter.TagAdapter;

import drarolin.sloat.watchvideo.statusvideo.R;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager.BannerAdLoader;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager.ExitDialog;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.AppController;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.status_detail.ActivityStatusDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.Tagitems;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.StatusListlModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.Statusitem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;

/**
 * Acts as its own listener for loaded pages, favorite actions, swipe refresh and the three sort
 * buttons.
 */
public class ActivityStatusList extends BaseActivity implements StatusListListener, StatusAdapter.FavoriteListener, SwipeRefreshLayout.OnRefreshListener ,
        View.OnClickListener {


    /**
     * Read from the "CategoryId" extra in setupSwipeRefresh, defaulting to 0, and sent with every
     * request.
     */
    int categoryId;
    /**
     * Shown as the toolbar title and forwarded to the detail screen.
     */
    String categoryName;


    RecyclerView statusRecycler;
    SwipeRefreshLayout refreshLayout;
    /**
     * The visibility of loaderLayout doubles as the busy flag: it is visible from loadStatuses
     * until onStatusListLoaded hides it.
     */
    LinearLayout loaderLayout, randomButton;
    Toolbar toolbar;
    RecyclerView tagRecycler;
    TagAdapter tagAdapter;
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    /**
     * Backing list shared with StatusAdapter; it holds statuses plus "AD" placeholder items and is
     * cleared in place, so the adapter keeps the same reference.
     */
    ArrayList<Statusitem> statusItems = new ArrayList<>();
    StatusAdapter statusAdapter;
    ArrayList<Tagitems> tagItems = new ArrayList<>();
    /**
     * Empty means no tag filter; it is set from the selected tag, with tag id 0 mapped back to
     * empty.
     */
    public String tagId = "";
    TextViewCustom latestText, messageText, popularText, randomText;
    /**
     * One of "random", "latest" or "popular"; it starts as "random" to match randomSelected.
     */
    public String sortType = "random";
    /**
     * One-based page number, reset to 1 whenever the query changes and incremented by onLoadMore.
     */
    public int page = 1;
    /**
     * Set by onStatusListLoaded when a page comes back short, empty or failed; while true,
     * onLoadMore requests nothing more.
     */
    public boolean reachedEnd = false;

    LinearLayout adContainer , latestButton , popularButton;

    /**
     * Exactly one of these three flags is true at a time, and a tap on the already selected sort
     * does nothing.
     */
    private boolean latestSelected = false;
    private boolean popularSelected = false;
    private boolean randomSelected = true;
    private FavoriteStore favoritesStore;
    /**
     * Tag id of the last tag tap that triggered a load, used to ignore repeat taps on the same
     * tag.
     */
    public String lastTagId = "";

    @Override
    public void onRefresh() {
        // The pull spinner is stopped at once; progress is shown through loaderLayout instead.
        refreshLayout.setRefreshing(false);
        // Ignored while a page is loading, as the sort buttons and tags do.
        if (loaderLayout.getVisibility() == View.VISIBLE) return;
        if (!ShareUtils.isNetworkConnected(this)) {
            refreshLayout.setRefreshing(false);

        } else {
            // Restart from the first page with the current sort and tag.
            page = 1;
            statusItems.clear();
            if (statusAdapter != null)
                statusAdapter.notifyDataSetChanged();
            loadStatuses(sortType);
        }
    }

    /**
     * The parameter shadows the sortType field, and callers pass the field. Without a connection
     * only the dialog is shown and the loader stays hidden, so other requests are not blocked.
     */
    public void loadStatuses(String sortType) {
        if (isNetworkAvailable()) {
            messageText.setVisibility(View.GONE);
            loaderLayout.setVisibility(View.VISIBLE);
            // Registers this activity as the loader's listener and starts the request, with the
            // keyword always empty here; the result arrives asynchronously in onStatusListLoaded.
            StatusListLoader.getInstance().configure(this, categoryId, sortType, "", page, tagId);
        } else {
            showNoInternetDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // The exit dialog is shown, then the default back handling still runs.
        new ExitDialog(this).show();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Each branch runs only when no page is loading. It resets paging, clears the list,
        // reloads with the new sort and highlights its own label.
        switch (view.getId()) {
            case R.id.btnLatest:
                if (loaderLayout == null || loaderLayout.getVisibility() != View.VISIBLE) {
                    if (latestSelected)
                        return;
                    latestSelected = true;
                    popularSelected = false;
                    randomSelected = false;

                    page = 1;
                    sortType = "latest";
                    statusItems.clear();
                    if (statusAdapter != null)
                        statusAdapter.notifyDataSetChanged();
                    loadStatuses(sortType);

                    // The highlight is applied right after the request is sent, not when it
                    // completes.
                    latestText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    popularText.setTextColor(getResources().getColor(R.color.black));
                    randomText.setTextColor(getResources().getColor(R.color.black));

                }
                break;
            case R.id.btnPopular:
                if (loaderLayout == null || loaderLayout.getVisibility() != View.VISIBLE) {
                    if (popularSelected)
                        return;
                    popularSelected = true;
                    latestSelected = false;
                    randomSelected = false;

                    page = 1;
                    sortType = "popular";
                    statusItems.clear();
                    if (statusAdapter != null)
                        statusAdapter.notifyDataSetChanged();
                    loadStatuses(sortType);

                    latestText.setTextColor(getResources().getColor(R.color.black));
                    popularText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    randomText.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.btnRandom:
                if (loaderLayout == null || loaderLayout.getVisibility() != View.VISIBLE) {
                    if (randomSelected)
                        return;
                    randomSelected = true;
                    latestSelected = false;
                    popularSelected = false;

                    page = 1;
                    sortType = "random";
                    statusItems.clear();
                    if (statusAdapter != null)
                        statusAdapter.notifyDataSetChanged();
                    loadStatuses(sortType);

                    latestText.setTextColor(getResources().getColor(R.color.black));
                    popularText.setTextColor(getResources().getColor(R.color.black));
                    randomText.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_list);


        latestButton = findViewById(R.id.btnLatest);
        adContainer = findViewById(R.id.ad_view);
        new BannerAdLoader(this, adContainer);
        popularButton = findViewById(R.id.btnPopular);
        randomButton = findViewById(R.id.btnRandom);
        loaderLayout = findViewById(R.id.loader_layout);
        toolbar = findViewById(R.id.toolbar);
        statusRecycler = findViewById(R.id.rcvListStatus);
        messageText = findViewById(R.id.txtMessage);
        latestText = findViewById(R.id.txtLatest);
        popularText = findViewById(R.id.txtPopular);
        randomText = findViewById(R.id.txtRandom);
        CoordinatorLayout mainContainer = findViewById(R.id.main_content);
        tagRecycler = findViewById(R.id.trending_tags);
        refreshLayout = findViewById(R.id.refresh_layout);

        latestButton.setOnClickListener(this);
        popularButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);

        favoritesStore = new FavoriteStore(this);
        setupTags();
        setupStatusRecycler();
        // setupSwipeRefresh must run before setupToolbar and the first loadStatuses, because it
        // reads the category extras they use.
        setupSwipeRefresh();
        setupToolbar();
        // The first load uses page 1, sort "random" and no tag.
        loadStatuses(sortType);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow is handled like the back key, and the superclass result is still returned.
        if (id == android.R.id.home) {
            // Handle the back button
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setupSwipeRefresh() {
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorAccent), ContextCompat.getColor(this, R.color.colorPrimaryDark));
        refreshLayout.setOnRefreshListener(this);

        // Besides configuring refresh, this reads the category extras; a missing name leaves
        // categoryName null.
        categoryId = getIntent().getIntExtra("CategoryId", 0);
        categoryName = getIntent().getStringExtra("CategoryName");
    }

    public void setupToolbar() {
        setSupportActionBar(toolbar);
        // Relies on setSupportActionBar having installed the toolbar, so getSupportActionBar
        // returns it.
        getSupportActionBar().setTitle(categoryName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setupStatusAdapter() {
        // The adapter is built lazily on the first loaded page; later pages only notify it, since
        // it already holds statusItems.
        if (statusAdapter == null) {
            statusAdapter = new StatusAdapter(statusItems, this, favoritesStore, this) {
                @Override
                public void onLoadMore() {
                    // For example, after a full 15-item page 1, page becomes 2 and the same sort
                    // and tag are requested. After a short page only a toast appears, and none at
                    // all on page 1.
                    if (!reachedEnd) {
                        page++;
                        loadStatuses(sortType);
                    } else if (page > 1)
                        showToast("No More Status !!");
                }
            };
            statusRecycler.setAdapter(statusAdapter);
        } else {
            statusAdapter.notifyDataSetChanged();
        }

        // The click listener is set again on every loaded page. It reads statusItems at the
        // clicked position, so positions count the AD placeholders too.
        statusAdapter.setOnItemClickListener(new StatusAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent(ActivityStatusList.this, ActivityStatusDetail.class);
                // The status id travels under the "CategoryId" key, alongside the full item as
                // "StatusListData".
                intent.putExtra("CategoryId", statusItems.get(position).getId());
                intent.putExtra("CategoryName", categoryName);
                intent.putExtra("StatusListData", statusItems.get(position));
                // The intent is handed to ExitDialog rather than started here.
                new ExitDialog(ActivityStatusList.this, intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

    public void setupTagListener() {
        tagAdapter.setOnItemClickListener(new TagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are ignored while loading, on position 0 while no tag is set, and on the
                // tag already loaded.
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE)
                    return;
                else if (tagId.equals("") && position == 0)
                    return;
                if (lastTagId.equals(String.valueOf(tagItems.get(position).getmTagId())))
                    return;
                // Exactly one tag is marked selected, then the adapter is given the list again.
                for (int i = 0; i < tagItems.size(); i++) {
                    if (i == position) {
                        tagItems.get(i).setSelected(true);
                    } else {
                        tagItems.get(i).setSelected(false);
                    }
                }
                tagAdapter.updateItems(tagItems);
                // Tag id 0 means no filter and is sent as an empty tagId.
                if (tagItems.get(position).getmTagId() == 0)
                    tagId = "";
                else
                    tagId = String.valueOf(tagItems.get(position).getmTagId());

                // Paging is reset, then the list reloads with the current sort and the new tag.
                lastTagId = tagId;
                page = 1;
                statusItems.clear();
                if (statusAdapter != null)
                    statusAdapter.notifyDataSetChanged();
                loadStatuses(sortType);
            }
        });
    }

    public void setupTags() {

        if (tagItems != null && tagItems.size() > 0)
            tagItems.clear();
        // One tag is built per language in AppController. The first starts selected, matching the
        // initial empty tagId.
        for (int i = 0; i < AppController.getInstance().getLanguages().size(); i++) {
            Tagitems tagModel = new Tagitems();
            tagModel.setSelected(i == 0);
            tagModel.setmTagId(AppController.getInstance().getLanguages().get(i).getId());
            tagModel.setmTagName(AppController.getInstance().getLanguages().get(i).getName());
            tagItems.add(tagModel);
        }
        Log.d("tag", "size :: " + tagItems.size());
        tagAdapter = new TagAdapter(tagItems, this);
        tagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tagRecycler.setAdapter(tagAdapter);
        // The listener is attached only after tagAdapter has been created.
        setupTagListener();
    }

    public void setupStatusRecycler() {
        statusRecycler.setHasFixedSize(true);
        statusRecycler.setDrawingCacheEnabled(true);
        statusRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        statusRecycler.setItemAnimator(itemAnimator);
        // A one-column grid, so items stack as a single list.
        statusRecycler.setLayoutManager(new GridLayoutManager(this, 1));
    }

    @Override
    public void onStatusListLoaded(StatusListlModel response) {
        // Hiding the loader here re-enables sort, tag and refresh taps.
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE)
            loaderLayout.setVisibility(View.GONE);
        // A failed request or an error answer (null) ends paging like an empty page.
        if (response == null || response.getData() == null) {
            reachedEnd = true;
            // The message appears only if nothing was loaded before, so a failed later page keeps
            // the list already shown.
            if (statusItems.size() <= 0) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No Status Found !!");
            }
            return;
        }

        // A page with fewer than 15 items is the last one
        if (response.getData() != null && response.getData().size() > 0)
            if (response.getData().size() < 15)
                reachedEnd = true;
            else
                reachedEnd = false;
        else
            reachedEnd = true;
        // For example, a 15-item page adds placeholders before indices 3, 6, 9 and 12, so 19
        // entries are appended. Because i restarts at 0, no placeholder goes between two pages.
        for (int i = 0; i < response.getData().size(); i++) {
            // Insert an ad placeholder before every third status
            if (i % 3 == 0 && i != 0) {
                // A placeholder is a bare Statusitem whose text is "AD", with its other fields
                // left unset.
                Statusitem adItem = new Statusitem();
                adItem.setText("AD");
                statusItems.add(adItem);
            }
            statusItems.add(response.getData().get(i));

        }
        setupStatusAdapter();

        // Only page 1 can show the empty message here; an empty later page just sets reachedEnd.
        if (page == 1 && (statusItems != null && statusItems.size() <= 0)) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText("No Status Found !!");
        } else if (page == 1 && statusItems == null) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText("No Status Found !!");
        }

    }

    @Override
    public void onStatusFavoriteAction(Statusitem statusModel, String what) {
        Log.d("tag", "what::" + what);
        // The action code selects the store call: "ADD" and "REMOVE" for favorites, "ADD-D" and
        // "REMOVE-D" for downloads. Any other code does nothing, and removal deletes by status id
        // from the matching table.
        if (what.equals("ADD")) {
            favoritesStore.addFavorite(statusModel);
        } else if (what.equals("REMOVE")) {
            favoritesStore.deleteRecord(String.valueOf(statusModel.getId()), "Favorite_Status", "status_id");

        } else if (what.equals("ADD-D")) {
            favoritesStore.addDownload(statusModel);

        } else if (what.equals("REMOVE-D")) {
            favoritesStore.deleteRecord(String.valueOf(statusModel.getId()), "Favorite_Status_Download", "status_id");

        }
    }
}
