/*
 * Lists one category's videos a page at a time. Every load goes through loadVideos, which shows
 * the loader and asks VideoListLoader for the current categoryId, sortType, page and tagId. The
 * answer comes back in onVideoListLoaded, which hides the loader, appends the page with ad
 * placeholders into videoItems and creates or refreshes the adapter. Refresh, the sort buttons and
 * the tag chips all reset page to 1 and clear the list before loading, and none of them starts a
 * request while the loader is visible. Scrolling pages on through onLoadMore until noMoreData is
 * set.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_list;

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
import app.feed.ui.common.base.adapter.VideoAdapter;
import app.lib.core.common.base.adapter.TagAdapter;

import drarolin.sloat.watchvideo.statusvideo.R;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.AppController;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_detail.ActivityVideoDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.Tagitems;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.VideoListModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;

/**
 * Screen listing the videos of one category, with sort buttons (latest, popular, random), language
 * tag chips, pull to refresh and paging on scroll; each page comes through the shared
 * VideoListLoader.
 */
public class ActivityVideoList extends BaseActivity implements VideoListCallback, VideoAdapter.FavoriteListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Category whose videos are requested; it is 0 when the "CategoryId" extra is missing.
     */
    int categoryId;
    String categoryName;
    private FavoriteStore favoriteStore;
    LinearLayout loaderLayout;
    RecyclerView videoRecycler;
    SwipeRefreshLayout refreshLayout;
    TagAdapter tagAdapter;
    Toolbar toolbar;
    RecyclerView trendingTagsRecycler;
    TextViewCustom latestText;
    TextViewCustom messageText;
    TextViewCustom popularText;
    TextViewCustom randomText;
    LinearLayout adViewLayout;
    LinearLayout latestButton;
    LinearLayout popularButton;
    LinearLayout randomButton;
    /**
     * Created on the first loaded page and reused afterwards; it is null until then, hence the
     * null checks before notifying.
     */
    VideoAdapter videoAdapter;
    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();

    /**
     * Backing list shared with videoAdapter; it holds loaded videos plus inserted "AD" placeholders.
     */
    ArrayList<ModelVideo> videoItems = new ArrayList<>();
    ArrayList<Tagitems> tagItems = new ArrayList<>();
    /**
     * Language filter sent with each request; an empty string means all languages.
     */
    public String tagId = "";
    /**
     * One of "latest", "popular" or "random", matching the sort button whose flag is set.
     */
    public String sortType = "latest";
    /**
     * One-based page number, raised by onLoadMore and reset to 1 by every reload from the top.
     */
    public int page = 1;
    /**
     * Set when a page comes back short, null or without data. It stops onLoadMore from requesting
     * further pages until a later load brings a full page.
     */
    public boolean noMoreData = false;
    /**
     * Exactly one of the three flags is true; onClick uses them to skip taps on the active sort
     * and to colour the labels.
     */
    private boolean isLatest = true;
    private boolean isPopular = false;
    private boolean isRandom = false;
    /**
     * Filter of the last tapped chip, compared with the tapped tag's id so that repeat taps are
     * ignored.
     */
    public String lastTagId = "";

    @Override
    public void onRefresh() {
        // The swipe spinner is dismissed at once, so the loader layout is the only progress shown.
        refreshLayout.setRefreshing(false);
        // Ignored while a page is loading, as the sort buttons and tags do.
        if (loaderLayout.getVisibility() == View.VISIBLE) return;
        // Offline, the refresh is dropped silently and the list stays as it was, unlike
        // loadVideos, which shows a dialog.
        if (!isNetworkAvailable()) {
            return;
        }
        page = 1;
        videoItems.clear();
        if (videoAdapter != null)
            videoAdapter.notifyDataSetChanged();
        loadVideos(sortType);
    }

    /**
     * Offline it only shows the dialog, so the loader stays hidden and page keeps whatever value
     * the caller set.
     */
    public void loadVideos(String sortType) {
        if (isNetworkAvailable()) {
            messageText.setVisibility(View.GONE);
            loaderLayout.setVisibility(View.VISIBLE);
            // The answer arrives later in onVideoListLoaded, through the VideoListCallback this
            // activity implements.
            VideoListLoader.getInstance().load(this, categoryId, sortType, "", page, tagId);
        } else {
            showNoInternetDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // The exit dialog is shown and then the default back handling still runs.
        new AdManager.ExitDialog(this).show();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Taps while a page is loading, or on the active sort, are ignored.
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) return;
        // Other view ids match no case and fall through to a reload with the unchanged sort; only
        // the three buttons register this listener.
        switch (view.getId()) {
            case R.id.btnLatest:
                if (isLatest) return;
                isLatest = true;
                isPopular = false;
                isRandom = false;
                sortType = "latest";
                break;
            case R.id.btnPopular:
                if (isPopular) return;
                isPopular = true;
                isLatest = false;
                isRandom = false;
                sortType = "popular";
                break;
            case R.id.btnRandom:
                if (isRandom) return;
                isRandom = true;
                isLatest = false;
                isPopular = false;
                sortType = "random";
                break;
        }
        // Clearing before the request keeps the new sort's first page from being appended after
        // the old rows.
        page = 1;
        videoItems.clear();
        if (videoAdapter != null)
            videoAdapter.notifyDataSetChanged();
        loadVideos(sortType);
        // Colours follow the flags just set: the active label gets colorPrimary and the other two
        // get black.
        latestText.setTextColor(getResources().getColor(isLatest ? R.color.colorPrimary : R.color.black));
        popularText.setTextColor(getResources().getColor(isPopular ? R.color.colorPrimary : R.color.black));
        randomText.setTextColor(getResources().getColor(isRandom ? R.color.colorPrimary : R.color.black));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        latestButton = (LinearLayout) findViewById(R.id.btnLatest);
        popularButton = (LinearLayout) findViewById(R.id.btnPopular);
        randomButton = (LinearLayout) findViewById(R.id.btnRandom);
        adViewLayout = (LinearLayout) findViewById(R.id.ad_view);
        new AdManager.BannerAdLoader(this, adViewLayout);
        loaderLayout = (LinearLayout) findViewById(R.id.loader_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        videoRecycler = (RecyclerView) findViewById(R.id.rcvList);
        messageText = (TextViewCustom) findViewById(R.id.txtMessage);
        latestText = (TextViewCustom) findViewById(R.id.txtLatest);
        popularText = (TextViewCustom) findViewById(R.id.txtPopular);
        randomText = (TextViewCustom) findViewById(R.id.txtRandom);
        trendingTagsRecycler = (RecyclerView) findViewById(R.id.trending_tags);

        favoriteStore = new FavoriteStore(this);
        categoryId = getIntent().getIntExtra("CategoryId", 0);
        categoryName = getIntent().getStringExtra("CategoryName");

        // Tags are built before the first load, which runs with the empty filter that the first
        // chip stands for.
        setupTags();
        videoRecycler.setHasFixedSize(true);
        videoRecycler.setItemAnimator(itemAnimator);
        // A grid of one span gives a single column.
        videoRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorAccent), ContextCompat.getColor(this, R.color.colorPrimaryDark));
        refreshLayout.setOnRefreshListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(categoryName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadVideos(sortType);

        latestButton.setOnClickListener(this);
        popularButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The adapter wraps videoItems itself, so rows appended in onVideoListLoaded appear on the
     * next notify, and later calls only notify. The item click listener is set again on each call.
     */
    public void setupVideoAdapter() {
        if (videoAdapter == null) {
            videoAdapter = new VideoAdapter(videoItems, this, this, favoriteStore) {
                @Override
                public void onLoadMore() {
                    // Example: after a full page 1 of 15 items, page becomes 2 and the next page
                    // is requested. Once a short page has set noMoreData, further scrolls past
                    // page 1 only show the toast.
                    if (!noMoreData) {
                        page++;
                        loadVideos(sortType);
                    } else if (page > 1) {
                        showToast("No More Video !!");
                    }
                }
            };
            videoRecycler.setAdapter(videoAdapter);
        } else {
            videoAdapter.notifyDataSetChanged();
        }
        videoAdapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The video's own id goes out under "CategoryId", with the whole item under
                // "VideoListData". The intent is handed to AdManager.ExitDialog rather than
                // started here.
                Intent intent = new Intent(ActivityVideoList.this, ActivityVideoDetail.class);
                intent.putExtra("CategoryId", videoItems.get(position).getId());
                intent.putExtra("CategoryName", categoryName);
                intent.putExtra("VideoListData", videoItems.get(position));
                new AdManager.ExitDialog(ActivityVideoList.this, intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

    /**
     * Builds chips from the app-wide language list; the first entry (all languages) starts selected.
     */
    public void setupTags() {
        // Clearing first lets a repeated call rebuild the chips without duplicates.
        tagItems.clear();
        for (int i = 0; i < AppController.getInstance().getLanguages().size(); i++) {
            Tagitems tagitems = new Tagitems();
            tagitems.setSelected(i == 0);
            tagitems.setmTagId(AppController.getInstance().getLanguages().get(i).getId());
            tagitems.setmTagName(AppController.getInstance().getLanguages().get(i).getName());
            tagItems.add(tagitems);
        }
        Log.d("tag", "size :: " + tagItems.size());
        tagAdapter = new TagAdapter(tagItems, this);
        trendingTagsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        trendingTagsRecycler.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new TagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap is ignored while loading, when the first chip is tapped with no filter
                // active, or when the tapped tag equals the last one chosen.
                if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE) return;
                if (tagId.equals("") && position == 0) return;
                // For the all tag, lastTagId holds "" rather than "0", so this check never matches
                // it; the previous check covers a re-tap on the first chip.
                if (lastTagId.equals(String.valueOf(tagItems.get(position).getmTagId()))) return;
                // Exactly the tapped chip ends up selected.
                for (int i = 0; i < tagItems.size(); i++) {
                    tagItems.get(i).setSelected(i == position);
                }
                tagAdapter.updateItems(tagItems);
                // Tag id 0 means "all" and is sent as an empty filter.
                if (tagItems.get(position).getmTagId() == 0)
                    tagId = "";
                else
                    tagId = String.valueOf(tagItems.get(position).getmTagId());
                // Example: tapping a tag with id 5 sets tagId and lastTagId to "5", so a second
                // tap on it returns early.
                lastTagId = tagId;
                page = 1;
                videoItems.clear();
                if (videoAdapter != null)
                    videoAdapter.notifyDataSetChanged();
                loadVideos(sortType);
            }
        });
    }

    /**
     * Hides the loader and appends this page, with an "AD" placeholder before every third video.
     */
    @Override
    public void onVideoListLoaded(VideoListModel response) {
        // The loader is hidden on every answer, failures included, so taps and refresh work again.
        if (loaderLayout != null && loaderLayout.getVisibility() == View.VISIBLE)
            loaderLayout.setVisibility(View.GONE);
        // A failed request or an error answer (null) ends paging like an empty page.
        if (response == null || response.getData() == null) {
            noMoreData = true;
            // The message appears only when nothing is shown yet; a failed later page keeps the
            // rows already loaded.
            if (videoItems.size() <= 0) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText("No Video Found !!");
            }
            return;
        }
        // A page with fewer than 15 items is the last one.
        if (response.getData() == null || response.getData().size() < 15)
            noMoreData = true;
        else
            noMoreData = false;
        // Placeholders are counted within this page only. Example: a page of 15 gets "AD" rows
        // before items 3, 6, 9 and 12, adding 19 rows in all, and the first item of a page never
        // gets one.
        for (int i = 0; i < response.getData().size(); i++) {
            if (i % 3 == 0 && i != 0) {
                ModelVideo adItem = new ModelVideo();
                adItem.setName("AD");
                videoItems.add(adItem);
            }
            videoItems.add(response.getData().get(i));
        }
        setupVideoAdapter();
        // A first page that came back empty leaves the list empty and shows the message;
        // noMoreData is already set, since 0 is under 15.
        if (page == 1 && videoItems.size() <= 0) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText("No Video Found !!");
        }
    }

    @Override
    public void onVideoFavoriteAction(ModelVideo video, String action) {
        // Any action other than "ADD" deletes the video's row from Favorite_Video by video_id.
        if (action.equals("ADD")) {
            favoriteStore.addFavorite(video);
        } else {
            favoriteStore.deleteRecord(String.valueOf(video.getId()), "Favorite_Video", "video_id");
        }
    }
}
