/*
 * Builds a VideoFeedManager for the query and the current orientation, binds its list to a
 * VideoAdapter in a grid whose column count follows the orientation, and asks the feed for more
 * whenever a downward scroll reaches the bottom. A tap stores this feed as
 * VideoFeedManager.instance before opening the landscape or portrait player, so the player can
 * reach the same list. The first page is requested only after the adapter and scroll listener are
 * in place.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ViewPositionListener;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.AppSettings;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.CacheHelper;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.fragments.VideoFeedManager;
import drarolin.sloat.watchvideo.statusvideo.R;
import pop.loader.view.widget.PopLoader;
import video.status.app.core.adapter.VideoAdapter;

/**
 * Search results: the uploads of the current orientation matching "query", a page at a time as
 * the list is scrolled to its end. "title" is shown in the toolbar.
 */
public class FindVAct extends AppCompatActivity {

    private VideoFeedManager feed;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_find_video);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because setSupportActionBar has just run; the up
        // arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The feed gets the orientation as it is when the screen is created, while the click
        // handler below reads it again at tap time.
        feed = new VideoFeedManager(this, false, getIntent().getStringExtra("query"), AppSettings.getOrientation(), null);
        recyclerView = (RecyclerView) findViewById(R.id.rcvList);
        recyclerView.setLayoutManager(CacheHelper.createLayoutManager(this));

        PopLoader.Builder builder = new PopLoader.Builder(this);
        builder.setRecyclerView(recyclerView);
        builder.setLayout(R.layout.app_pop_view);
        feed.adapter = new VideoAdapter(feed.videoList, this, builder.build(), new ViewPositionListener() {
            @Override
            public void onItemClick(View view, int position) {
                VideoFeedManager.instance = feed;
                Intent intent;
                if (AppSettings.getOrientation().equalsIgnoreCase("landscape")) {
                    intent = ApiClient.createLandscapeIntent(FindVAct.this, feed.videoList, position);
                } else {
                    intent = ApiClient.createPortraitIntent(FindVAct.this, feed.videoList, position);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.fun_app_e_app, R.anim.fun_app_exit);
            }
        });
        recyclerView.setAdapter(feed.adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy limits this to downward scrolls, and canScrollVertically(1) is
                // false only once the end of the list is reached. This handler does not stop
                // repeated calls while the user keeps scrolling at the end.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    feed.loadMore();
                }
            }
        });
        // Requests the first page. Without it the list would stay empty, because an empty list
        // cannot scroll and a layout pass reports dy 0, so the listener would never trigger a
        // load.
        feed.loadMore();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fun_app_b_enter, R.anim.fun_app_b_exit_fun_app);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
