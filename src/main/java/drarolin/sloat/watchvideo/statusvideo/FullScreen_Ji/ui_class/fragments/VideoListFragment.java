/*
 * Inflates a tab bar above either a RecyclerView or a container for the liked fragment, and
 * switches between them. Each switch to latest or popular builds a fresh VideoFeedManager with its
 * own cache key and attaches a new VideoAdapter. It fetches the first page only if the cache was
 * empty, and scrolling to the bottom asks that manager for the next page. A receiver, registered
 * for the lifetime of the view, turns the main update broadcast into the activity one.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.api.ApiClient;
import app.api.ViewPositionListener;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.CacheHelper;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.FirstAct;
import drarolin.sloat.watchvideo.statusvideo.R;
import pop.loader.view.widget.PopLoader;
import video.status.app.core.adapter.VideoAdapter;

/**
 * FirstAct's list for one orientation, with the tabs latest, popular and liked. Latest and popular
 * are paged server lists (VideoFeedManager); liked is the FavoritesFragment. The chosen tab is
 * reported to FirstAct, which builds the next list on the same tab.
 */
public class VideoListFragment extends BaseFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private FrameLayout likedLayout;
    /**
     * Replaced on every switch to latest or popular, so the scroll listener always pages whichever
     * manager was built last.
     */
    private VideoFeedManager feed;
    private String orientation;
    private BroadcastReceiver updateReceiver;

    /**
     * selectedIndex must be 0, 1 or 2, the tab positions built in onCreateView; getTabAt returns
     * null for any other value.
     */
    public static VideoListFragment newInstance(String orientation, int selectedIndex) {
        VideoListFragment f = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString("orientation", orientation);
        args.putInt("selectedIndex", selectedIndex);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_video_list, container, false);
        orientation = getArguments().getString("orientation");
        // The arguments were written by newInstance, so both keys are present.
        int selectedIndex = getArguments().getInt("selectedIndex");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rcvList);
        likedLayout = (FrameLayout) rootView.findViewById(R.id.main_content);
        recyclerView.setLayoutManager(CacheHelper.createLayoutManager(activity));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means the user is scrolling down, and canScrollVertically(1) being false
                // means the end has been reached. Repeated calls while a page is in flight return
                // at once inside loadMore.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    feed.loadMore();
                }
            }
        });

        TabLayout tabs = (TabLayout) rootView.findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(R.string.txt_latest));
        tabs.addTab(tabs.newTab().setText(R.string.txt_popular));
        tabs.addTab(tabs.newTab().setText(R.string.txt_liked));
        // The initial tab is selected before the listener is added, so it neither reports back to
        // FirstAct nor builds a list. showList is called explicitly further down instead.
        tabs.getTabAt(selectedIndex).select();
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((FirstAct) activity).selectIndex(tab.getPosition());
                showList(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showList(selectedIndex);

        // A changed default language (FirstAct's "UpDateBroadCastMain") is passed on to FirstAct,
        // which clears the cached lists and builds the list again.
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent update = new Intent("UpDateBroadCastActivity");
                update.putExtra("UpDateBroadCastActivity", "UpDateBroadCastActivity");
                activity.sendBroadcast(update);
            }
        };
        // Other apps cannot deliver to this receiver. Each registration must be matched by exactly
        // one unregister in onDestroyView.
        ContextCompat.registerReceiver(activity, updateReceiver, new IntentFilter("UpDateBroadCastMain"), ContextCompat.RECEIVER_NOT_EXPORTED);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        activity.unregisterReceiver(updateReceiver);
    }

    private void showList(int index) {
        // Index 2 is the liked tab: the recycler is hidden and a new FavoritesFragment replaces
        // whatever the container held.
        if (index == 2) {
            recyclerView.setVisibility(View.GONE);
            likedLayout.setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction().replace(R.id.main_content, FavoritesFragment.newInstance(orientation)).commit();
            return;
        }
        likedLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Example: popular (1) in landscape gives "homePopularDataLandscape", and latest (0) in
        // portrait gives "homeLatestDataPortrait".
        String cacheKey = (index == 1 ? "homePopularData" : "homeLatestData") + (orientation.equalsIgnoreCase("landscape") ? "Landscape" : "Portrait");
        feed = new VideoFeedManager(activity, index == 1, null, orientation, cacheKey);

        PopLoader.Builder builder = new PopLoader.Builder(activity);
        builder.setRecyclerView(recyclerView);
        builder.setLayout(R.layout.app_pop_view);
        // The adapter uses feed.videoList itself, so pages the manager appends show up after its
        // notifyDataSetChanged.
        feed.adapter = new VideoAdapter(feed.videoList, activity, builder.build(), new ViewPositionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The portrait feed pages on through this list.
                VideoFeedManager.instance = feed;
                Intent intent;
                if (orientation.equalsIgnoreCase("landscape")) {
                    // Both intents get the whole current list together with the tapped position.
                    intent = ApiClient.createLandscapeIntent(activity, feed.videoList, position);
                } else {
                    intent = ApiClient.createPortraitIntent(activity, feed.videoList, position);
                }
                startActivity(intent);
                // Called right after startActivity so these animations replace the default
                // transition for this launch.
                activity.overridePendingTransition(R.anim.fun_app_e_app, R.anim.fun_app_exit);
            }
        });
        recyclerView.setAdapter(feed.adapter);
        // A cached first page fills the list at once; only an empty list triggers a request here.
        if (feed.videoList.isEmpty()) {
            feed.loadMore();
        }
    }
}
