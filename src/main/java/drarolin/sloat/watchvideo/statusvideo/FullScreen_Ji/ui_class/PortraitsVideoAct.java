/*
 * Plays a vertical, full-screen feed of the videos passed in as "VideoList", starting at
 * "position". A scroll listener asks VideoFeedManager.instance for more videos when the end is
 * near. For rows of view type 2 it also sets the toolbar title, reports a view to the server and
 * records watch history. Players are released when a playing row is detached, on pause and on
 * back. updateProgress takes the watched-video count and pays out 10 coins when it reaches 10. On
 * back, the adapter's current list is returned as "ArrayVideo" with RESULT_OK, which is the extra
 * LastViewVideoAct's portrait branch reads.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import video.status.app.core.adapter.PortraitVideoAdapter;
import app.api.ApiClient;
import app.api.ApiService;
import app.api.JsonParser;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.CacheHelper;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.ToolbarUtils;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.jzvideo_custom.VideoPlayer;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.jzvideo_custom.VideoPlayerHolder;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.fragments.VideoFeedManager;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.CircleProgressBar;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.CoinManager;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.SettingsStore;
import drarolin.sloat.watchvideo.statusvideo.R;

public class PortraitsVideoAct extends BaseActivity {

    /**
     * Set in onCreate so other code can reach the running activity; it points at the last
     * instance created until that instance is destroyed.
     */
    public static PortraitsVideoAct instance;
    SettingsStore prefs;
    CircleProgressBar coinProgress;
    private FloatingActionButton coinButton;
    /**
     * Replaced in onCreate by the list from the intent.
     */
    private ArrayList<Video> videos = new ArrayList<>();
    private PortraitVideoAdapter adapter;
    private RecyclerView recyclerView;
    private int startPosition;
    private int viewType = 0;
    private Toolbar toolbar;
    private TextView titleView;
    /**
     * The last value passed to updateProgress, counted out of 10.
     */
    int coinCount = 0;
    /**
     * The row whose view was last reported; a row is reported again only after another one was.
     */
    private int reportedItem = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.act_full_video);
        // Assigned before the banner loader is created, because the loader receives instance.
        instance = this;
        LinearLayout bannerAdLL = findViewById(R.id.ad_view);
        new AdManager.BannerAdLoader(instance, bannerAdLL);
        prefs = new SettingsStore(this);

        // getSerializableExtra returns null when "VideoList" is absent, so in that case videos is
        // null when the adapter is built.
        videos = (ArrayList<Video>) getIntent().getSerializableExtra("VideoList");
        startPosition = getIntent().getIntExtra("position", 0);
        initViews();
        // Registered after initViews, because recyclerView is only assigned there.
        recyclerView.addOnScrollListener(new VideoScrollListener());
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Stop the player when its row leaves the screen while playing
                View playerView = view.findViewById(R.id.videoPlayer);
                // Releases all players only if the detached row contains the current VideoPlayer
                // and that player is playing; any other state leaves playback alone.
                if (playerView != null) {
                    if (VideoPlayerHolder.getCurrent() != null) {
                        VideoPlayer player = VideoPlayerHolder.getCurrent();
                        if (((ViewGroup) playerView).indexOfChild(player) != -1) {
                            if (player.state == VideoPlayer.STATE_PLAYING) {
                                VideoPlayer.releaseAll();
                            }
                        }
                    }
                }
            }
        });

        // Jumps to the tapped position once the adapter and listeners are in place.
        recyclerView.scrollToPosition(startPosition);
    }

    private void initViews() {

        coinButton = (FloatingActionButton) findViewById(R.id.mFloatingActionButtonCoin);
        coinProgress = (CircleProgressBar) findViewById(R.id.mPointProgreesbar);

        toolbar = (Toolbar) findViewById(R.id._mToolbar);
        titleView = (TextView) toolbar.findViewById(R.id.txtTitle);
        // The toolbar's top margin is derived from the status bar height, as adjusted by
        // ToolbarUtils, because the window is full screen.
        ToolbarUtils.setMargins(this, toolbar, 0, ToolbarUtils.adjustHeight(ToolbarUtils.getStatusBarHeight(this)), 0, 0);
        toolbar.bringToFront();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerVideos);
        adapter = new PortraitVideoAdapter(this, videos, viewType);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        titleView.setVisibility(View.GONE);

    }

    public void updateProgress(int watchedCount) {
        coinCount=watchedCount;
        if ( watchedCount==0) {
            coinButton.setImageResource(R.drawable.ic_coin);

        }

        // Converts the count to a percentage of 10: a count of 4 gives 4*100/10 = 40, and 10 gives
        // 100.
        int progress=(coinCount*100)/10;

           Log.e("PortraitsVideoAct","Progress"+progress);
            coinProgress.setProgress(progress);
            // At exactly 10 the user is credited: 10 is added to the "reward_coins" preference and
            // to CoinManager, and the "videoCount" string is incremented. Integer.parseInt needs
            // that stored count to be a decimal string.
            if (coinCount ==10) {
                coinProgress.setProgress(100);
                coinButton.setImageResource(R.drawable.iconcoin_true);
                Toast.makeText(this, "You get 10 coins.", Toast.LENGTH_SHORT).show();
                int rewardCoins = prefs.getInt("reward_coins", 0);

                prefs.putInt("reward_coins", rewardCoins + 10);
                CoinManager.addCoins(10);
                int vidCount = Integer.parseInt(CoinManager.getVideoCount()) + 1;
                CoinManager.putString("videoCount", String.valueOf(vidCount));

                new AdManager.ExitDialog(this, null);


            }




    }

    @Override
    public void onBackPressed() {

        try {
            // Release errors are only logged, so the result is still set and the activity still
            // finishes.
            VideoPlayer.releaseAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        overridePendingTransition(R.anim.fun_app_b_enter, R.anim.fun_app_b_exit_fun_app);

        Intent intent = new Intent();
        // Returns the adapter's list, including anything loaded while scrolling, to the caller's
        // onActivityResult.
        intent.putExtra("ArrayVideo", adapter.getVideos());
        setResult(RESULT_OK, intent);
        finish();

        overridePendingTransition(R.anim.fun_app_b_enter, R.anim.fun_app_b_exit_fun_app);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button goes through onBackPressed so the result list is always set.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the activity leaves the foreground.
        VideoPlayer.releaseAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * An inner class, so it reads the activity's own videos, toolbar and titleView.
     */
    class VideoScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int lastVisibleItem;

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            // Example: with 10 videos, a lastVisibleItem of 8 gives 10 >= 10 and asks for more;
            // this check repeats on every scroll callback near the end.
            if (lastVisibleItem + 2 >= videos.size() && VideoFeedManager.instance != null) {
                VideoFeedManager.instance.loadMore();
            }

            // Only rows with view type 2 get a title, a view report and a history entry; the title
            // and history are set on each scroll callback that lands on such a row, the report only
            // when the row differs from the last one reported. Other rows pause all players and
            // hide the toolbar, while NO_POSITION only hides it.
            if ((lastVisibleItem != RecyclerView.NO_POSITION) && (videos.size() > lastVisibleItem) && videos.get(lastVisibleItem).getViewType() == 2) {
                titleView.setText(videos.get(lastVisibleItem).getTitle());
                if (videos.size() > lastVisibleItem) {
                    toolbar.setVisibility(View.VISIBLE);
                    titleView.setText(videos.get(lastVisibleItem).getTitle());
                }
                // Target Report View For Count
                if (lastVisibleItem != reportedItem) {
                    reportedItem = lastVisibleItem;
                    reportView(videos.get(lastVisibleItem).getId(), 1, "views");
                }

                // Watch History
                CacheHelper.addToWatchHistory(PortraitsVideoAct.this, videos.get(lastVisibleItem));

            } else if (lastVisibleItem == RecyclerView.NO_POSITION) {
                toolbar.setVisibility(View.GONE);

            } else {
                VideoPlayer.pauseAll();
                toolbar.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Swaps in VideoFeedManager.instance.videoList, cast to ArrayList, so the scroll listener's
     * size checks use the new list; it does nothing before initViews has created the adapter.
     */
    public void reloadVideos(int catId, int subCatId) {
        if (adapter != null) {
            videos = (ArrayList<Video>) VideoFeedManager.instance.videoList;
            adapter.setVideos(videos);
        }
    }

    /**
     * Sends videoId, viewCount and type to ApiService.updateCount asynchronously; neither callback
     * changes the screen.
     */
    public void reportView(Integer videoId, Integer viewCount, String type) {

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Call<JsonObject> viewCall = apiService.updateCount(videoId, viewCount, type);
        viewCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> response) {
                if (response.body() != null)
                    JsonParser.parseResponseModel(response.body()).isSuccess();
            }

            @Override
            public void onFailure(Call<JsonObject> apiCall, Throwable t) {
            }
        });
    }
}
