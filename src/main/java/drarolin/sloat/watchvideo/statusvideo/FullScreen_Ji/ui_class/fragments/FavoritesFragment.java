/*
 * Shows the saved videos in a grid, last stored first, and opens a player screen when one is
 * tapped. newInstance stores the orientation argument, onCreateView reads it and, after a 400 ms
 * delay, finds the views, wires the adapter and swipe refresh, then loads the list from
 * VideoLoader. Removals reported by the adapter shrink the list in place, and a successful return
 * from the player (request code 444) reloads it from storage. The videos list is shared by the
 * adapter and this fragment, so it is changed in place rather than replaced.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pop.loader.view.widget.PopLoader;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.CacheHelper;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.VideoLoader;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;
import drarolin.sloat.watchvideo.statusvideo.R;
import video.status.app.core.adapter.VideoAdapter;
import app.api.PositionCallback;
import app.api.ApiClient;
import app.api.ViewPositionListener;

public class FavoritesFragment extends BaseFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private SwipeRefreshLayout swipeRefresh;
    private GridLayoutManager layoutManager;

    private VideoAdapter adapter;

    /**
     * Created once in the constructor and handed to the adapter; reloads clear and refill this
     * same instance so the adapter keeps seeing it.
     */
    private List<Video> videos;
    private PopLoader popLoader;

    String orientation;

    public FavoritesFragment() {
        videos = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_like, container, false);

        // Needs arguments carrying an orientation, as newInstance supplies; the click handler
        // compares this value to "landscape" and "portrait".
        orientation =  getArguments().getString("orientation");

        // Set up the list after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The three calls must keep this order, because setupRefresh and loadVideos use
                // swipeRefresh and adapter, which setupViews assigns.
                setupViews();
                setupRefresh();
                reloadVideos();
            }
        }, 400);

        return rootView;
    }

    public void setupViews() {
        recyclerView = rootView.findViewById(R.id.mRecycleView);
        swipeRefresh = rootView.findViewById(R.id.mSwipeRefreshFavorite);
        emptyView = rootView.findViewById(R.id.mRelEmptyFavorite);

        layoutManager = CacheHelper.createLayoutManager(activity);

        PopLoader.Builder builder = new PopLoader.Builder(activity);
        builder.setRecyclerView(recyclerView);
        builder.setLayout(R.layout.app_pop_view);
        popLoader = builder.build();

        adapter = new VideoAdapter(videos, activity, popLoader, true, new ViewPositionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The liked list is not a paged feed, so the player pages on through none.
                VideoFeedManager.instance = null;
                // Any orientation other than these two strings, case ignored, opens nothing.
                if (orientation.equalsIgnoreCase("landscape")) {
                    Intent intent = ApiClient.createLandscapeIntent(getActivity(), videos, position);
                    intent.putExtra("FromFav", "Yes");
                    intent.putExtra("Video", videos.get(position));
                    // Request code 444 is matched in onActivityResult to reload the list when the
                    // player returns RESULT_OK.
                    startActivityForResult(intent,444);
                    activity.overridePendingTransition(R.anim.fun_app_e_app, R.anim.fun_app_exit);
                }
                else if (orientation.equalsIgnoreCase("portrait")) {
                    Intent intent = ApiClient.createPortraitIntent(getContext(), videos, position);
                    intent.putExtra("FromFav", "Yes");
                    intent.putExtra("Video", videos.get(position));
                    startActivityForResult(intent,444);
                    activity.overridePendingTransition(R.anim.fun_app_e_app, R.anim.fun_app_exit);
                }
            }
        },

                //If a video was successfully removed from like video status page
                new PositionCallback() {
                    @Override
                    public void onPositionSelected(int position) {
                        // Removes by position, so it relies on the adapter reporting an index in
                        // the current list; emptying the list swaps in the empty view.
                        videos.remove(position);
                        adapter.notifyItemRemoved(position);
                        if(videos.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

    }

    public void setupRefresh() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadVideos();
            }
        });
    }


    public static FavoritesFragment newInstance(String orientation ) {
        FavoritesFragment f = new FavoritesFragment();
        Bundle args = new Bundle();
        args.putString("orientation", orientation);
        f.setArguments(args);
        return f;
    }


    private void loadVideos() {
        swipeRefresh.setRefreshing(true);

        List<Video> storedVideos = new VideoLoader(activity).load();
        if (storedVideos == null) {
            storedVideos = new ArrayList<>();
        }

        // A null or empty store leaves the old contents of videos untouched and only shows the
        // empty view.
        if (storedVideos.size() != 0) {
            videos.clear();
            for (int i = 0; i< storedVideos.size(); i++){
                videos.add(storedVideos.get(i));
            }
            // Reversal puts the last stored item first; for stored [A, B, C] the grid shows C, B,
            // A.
            Collections.reverse(videos);
            adapter.notifyDataSetChanged();

            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // load() returns its list directly, so the spinner is cleared in the same call that
        // started it.
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Entry point used by the first delayed load and by swipe refresh; it delegates to loadVideos.
     */
    private void reloadVideos() {
        loadVideos();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 444) {
            // A cancelled return or missing data skips the reload.
            if(resultCode == Activity.RESULT_OK) {
                if(data != null) {
                    loadVideos();
                }
            }
        }
    }



}
