/*
 * Shows the watch history saved in preferences for the current orientation as a paged list, ten
 * videos at a time. initViews reads the stored string for "LandscapeWatchHistory" or
 * "PortraitWatchHistory" and parses it with CacheHelper. It reverses the result into allVideos and
 * calls loadFirstPage. The scroll listener then calls loadNextPage, which appends the next slice
 * of allVideos to videos, the list handed to the adapter. canLoadMore and pageNumber are shared by
 * these three methods and must stay in step. Tapping a row opens a player with request code 888,
 * and onActivityResult copies the returned counts or list back into videos.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import pop.loader.view.widget.PopLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import video.status.app.core.adapter.VideoAdapter;
import app.api.ApiClient;
import app.api.ViewPositionListener;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.ActivityHelper;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.AppSettings;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.CacheHelper;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.fragments.VideoFeedManager;
import drarolin.sloat.watchvideo.statusvideo.R;

public class LastViewVideoAct extends BaseActivity {

    private LinearLayout emptyView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Rows shown so far, passed to the adapter when it is built; paging adds to this list rather
     * than assigning a new one.
     */
    private List<Video> videos = new ArrayList<>();
    /**
     * The whole parsed history in reversed stored order; videos holds a leading slice of it that
     * grows by pageSize items at a time.
     */
    public List<Video> allVideos = new ArrayList<>();
    VideoAdapter adapter;

    private RelativeLayout loadMoreLayout;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout loadingLayout;
    private RelativeLayout moveTopButton;
    PopLoader popLoader;


    /**
     * Recomputed only while scrolling down, just before the load-more check.
     */
    private int totalItemCount, firstVisibleItem, visibleItemCount;
    /**
     * Cleared when the last slice has been copied, or while a load is under way, so the scroll
     * listener calls loadNextPage at most once per page.
     */
    private boolean canLoadMore = true;
    /**
     * pageNumber is the 1-based page that loadNextPage copies next; loadFirstPage moves it to 2
     * when more than pageSize items exist.
     */
    private Integer pageNumber = 1, pageSize = 10;
    private ActivityHelper prefs;

    /**
     * Set only when a row is tapped in landscape; onActivityResult applies landscape results only
     * when it equals the watch-history title.
     */
    String fromScreen = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_watch_view_video);
        prefs = new ActivityHelper(getApplicationContext());
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Toolbar toolbar = (Toolbar) findViewById(R.id._mToolbar);
        toolbar.setTitle(getString(R.string.action_watch_history));
        initViews();
    }

    private void initViews(){
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_watch_history);
        emptyView = (LinearLayout) findViewById(R.id.lin_page_error);
        layoutManager = CacheHelper.createLayoutManager(this);
        loadingLayout = (LinearLayout) findViewById(R.id.mlinLoadPopularFragment);
        loadMoreLayout = (RelativeLayout) findViewById(R.id.mRelativeLayoutLoadMore);
        loadingLayout.setVisibility(View.VISIBLE);
        moveTopButton = (RelativeLayout) findViewById(R.id.mRelMoveTop);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshPopularFragment);


        PopLoader.Builder builder = new PopLoader.Builder(this);
        builder.setRecyclerView(recyclerView);
        builder.setLayout(R.layout.app_pop_view);
        popLoader = builder.build();

        // The click handler passes the whole shown list and the tapped index to
        // ApiClient's landscape or portrait intent; request code 888 is the one onActivityResult matches.
        adapter = new VideoAdapter(videos, this, popLoader, new ViewPositionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The history is not a paged feed, so the player pages on through none.
                VideoFeedManager.instance = null;
                if (AppSettings.getOrientation().equalsIgnoreCase("landscape")) {
                    Intent intent = ApiClient.createLandscapeIntent(LastViewVideoAct.this, videos, position);
                    // Only the landscape path records fromScreen and sends it as "FROM"; the
                    // portrait path relies on the list the player returns instead.
                    fromScreen = getString(R.string.action_watch_history);
                    intent.putExtra("FROM", fromScreen);
                    startActivityForResult(intent, 888);
                    overridePendingTransition(R.anim.fun_app_e_app, R.anim.fun_app_exit);
                } else if (AppSettings.getOrientation().equalsIgnoreCase("portrait")) {
                    startActivityForResult(ApiClient.createPortraitIntent(LastViewVideoAct.this, videos, position), 888);
                    overridePendingTransition(R.anim.fun_app_e_app, R.anim.fun_app_exit);
                }

            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // If getOrientation matches neither value, no history is read and the loading layout made
        // visible above stays on screen.
        if (AppSettings.getOrientation().equalsIgnoreCase("landscape")) {
            String storedHistory = prefs.getString("LandscapeWatchHistory");
            // An empty stored string means nothing has been watched, so the empty view replaces
            // the list.
            if (storedHistory.isEmpty()) {
                // Video empty
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            } else {
                if (!storedHistory.isEmpty()) {
                    List<Video> video_history = CacheHelper.parseVideoList(storedHistory);
                    // A null parse result is treated the same as an empty history.
                    if (video_history != null) {
                        // Reversing puts the last stored entry at the top of the list.
                        Collections.reverse(video_history);

                        allVideos = video_history;
                        loadFirstPage();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }
        } else if (AppSettings.getOrientation().equalsIgnoreCase("portrait")) {
            String storedHistory = prefs.getString("PortraitWatchHistory");
            if (storedHistory.isEmpty()) {
                // Video empty
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            } else {
                if (!storedHistory.isEmpty()) {

                    List<Video> video_history = CacheHelper.parseVideoList(storedHistory);
                    if (video_history != null) {
                        Collections.reverse(video_history);
                        allVideos = video_history;
                        loadFirstPage();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                    }

                }
            }
        }

        // Paging runs only when dy > 0, that is while scrolling down; the move-to-top button
        // reacts to every scroll. A refresh replaces the listener of the earlier run.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore) {
                        // canLoadMore is cleared before loadNextPage so repeated scroll callbacks
                        // do not request the same page twice; loadNextPage sets it back to true if
                        // more items remain.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            canLoadMore = false;
                            loadNextPage();
                        }
                    }
                }

                // The button appears with showAnimation once findFirstCompletelyVisibleItemPosition() exceeds 3 and hides
                // with hideAnimation when it returns to 0; values 1 to 3 leave it as it is.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() > 3) {
                    if (moveTopButton.getVisibility() != View.VISIBLE) {
                        moveTopButton.setVisibility(View.VISIBLE);
                        moveTopButton.startAnimation(showAnimation);
                    }
                } else if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    if (moveTopButton.getVisibility() == View.VISIBLE) {
                        moveTopButton.startAnimation(hideAnimation);
                        moveTopButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        moveTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }


    /**
     * Resets paging and reruns initViews, which rebuilds the adapter, rereads the stored history
     * and registers the listeners again, the scroll listener in place of the old one.
     */
    private void refresh() {
        pageNumber = 1;
        canLoadMore = true;
        initViews();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the player started with 888 that end with RESULT_OK are applied.
        if (requestCode == 888 && resultCode == RESULT_OK && data != null) {
            if (AppSettings.getOrientation().equalsIgnoreCase("landscape")) {
                if (fromScreen.equalsIgnoreCase(getString(R.string.action_watch_history))) {
                    // Copies views, downloads, shares and likes from the returned "MODEl" video
                    // onto the row at "position" (default 0), which must be a valid index into
                    // videos.
                    if (data.hasExtra("BACK_FRAGMENT")) {
                        adapter.dismissPopup();
                        int videoPosition = data.getIntExtra("position", 0);
                        Video videoModel = (Video) data.getSerializableExtra("MODEl");
                        videos.get(videoPosition).setViews(videoModel.getViews());
                        videos.get(videoPosition).setDownloads(videoModel.getDownloads());
                        videos.get(videoPosition).setShare(videoModel.getShare());
                        videos.get(videoPosition).setLikes(videoModel.getLikes());
                        adapter.notifyItemChanged(videoPosition);
                    }
                }
            } else if (AppSettings.getOrientation().equalsIgnoreCase("portrait")) {

                // The portrait player sends back its whole list as "ArrayVideo"; that list
                // replaces videos and is given to the adapter, so later pages are appended to it.
                videos = (List<Video>) data.getSerializableExtra("ArrayVideo");
                adapter.dismissPopup();
                adapter.setVideos(videos);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls the superclass back handling directly, then applies the back transition.
                super.onBackPressed();
                overridePendingTransition(R.anim.fun_app_b_enter, R.anim.fun_app_b_exit_fun_app);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void loadNextPage() {
        /*RelativeLayout show loadMore */
        loadMoreLayout.setVisibility(View.VISIBLE);
        swipeRefresh.setRefreshing(true);

        // Copies items from start up to end for the current page. With 25 videos and pageNumber 2:
        // start is 10 and end is 20. Since 25 > 20, items 10 to 19 are added and pageNumber
        // becomes 3. The next call gives start 20 and end 30. Since 25 is not > 30, items 20 to 24
        // are added and canLoadMore becomes false.
        int start = (pageNumber - 1) * pageSize;
        int end = pageNumber * pageSize;
        int size = allVideos.size();
        // When size equals end exactly, the else branch takes the remaining items and stops
        // paging, so no empty page is requested afterwards.
        if (size > end) {
            for (int i = start; i < end; i++) {
                videos.add(allVideos.get(i));
            }
            pageNumber = pageNumber + 1;
            canLoadMore = true;
        } else {
            for (int i = start; i < allVideos.size(); i++) {
                videos.add(allVideos.get(i));
            }
            canLoadMore = false;
        }
        adapter.notifyDataSetChanged();
        loadMoreLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
    }

    public void loadFirstPage() {
        /*clear all items to list and add first page items*/
        swipeRefresh.setRefreshing(false);
        // Clearing first keeps repeated calls, such as after refresh, from duplicating rows.
        videos.clear();

        if (allVideos.size() != 0) {
            // VideoArray is not Empty Size
            if (allVideos.size() > pageSize) {
                for (int i = 0; i < pageSize; i++) {
                    videos.add(allVideos.get(i));
                }
                canLoadMore = true;
                // pageNumber is incremented rather than set, so this depends on a fresh activity
                // or refresh having reset it to 1.
                pageNumber = pageNumber + 1;
            } else {
                for (int i = 0; i < allVideos.size(); i++) {
                    videos.add(allVideos.get(i));
                }
                canLoadMore = false;
            }
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        } else {
            // VideoArray is Empty Size
            canLoadMore = false;
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }
    }
}
