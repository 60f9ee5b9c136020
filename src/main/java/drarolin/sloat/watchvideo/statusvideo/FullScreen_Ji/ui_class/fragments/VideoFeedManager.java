/*
 * Pages videos from the API into videoList, which the caller's adapter displays. The constructor
 * seeds the list from a cached first page when one exists. Each loadMore call picks the search,
 * popular or recent endpoint, appends the returned page, advances pageNo and refreshes adapter.
 * loading and lastPage keep calls from overlapping or running past the end. The caller must set
 * adapter before the first response arrives.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.fragments;

import android.app.Activity;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.api.ApiService;
import app.api.JsonParser;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.ActivityHelper;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.CacheHelper;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.PortraitsVideoAct;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One paged video list of an orientation in the default language: latest or popular uploads (the
 * first page cached under cacheKey), or the uploads matching search. instance is the list a player was opened from, so the
 * portrait feed can page on through it.
 */
public class VideoFeedManager {

    /**
     * Set by VideoListFragment when a video is opened. A response notifies the portrait player
     * only when it comes from this shared manager.
     */
    public static VideoFeedManager instance;
    public List<Video> videoList = new ArrayList<>();

    private static final int PAGE_SIZE = 10;
    private Activity activity;
    public RecyclerView.Adapter adapter;
    private boolean popular;
    private String search;
    private String orientation;
    private String cacheKey;
    /**
     * The next page to request, counting from 1. It is already 2 when the constructor loaded a
     * cached first page.
     */
    private int pageNo = 1;
    private boolean loading = false;
    private boolean lastPage = false;

    public VideoFeedManager(Activity activity, boolean popular, String search, String orientation, String cacheKey) {
        this.activity = activity;
        this.popular = popular;
        this.search = search;
        this.orientation = orientation;
        this.cacheKey = cacheKey;
        // A null cacheKey, as with a search, means no cache is read here or written later.
        String cached = cacheKey == null ? "" : new ActivityHelper(activity).get(cacheKey);
        if (!cached.isEmpty()) {
            videoList.addAll(CacheHelper.parseVideoList(cached));
            pageNo = 2;
        }
    }

    public void loadMore() {
        if (loading || lastPage) {
            return;
        }
        loading = true;
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // The stored default language is read on every request, so a change takes effect from the
        // next page.
        String languageId = new ActivityHelper(activity).get("LANGUAGE_DEFAULT");
        // Any orientation other than "landscape" (in any case) is sent as 1.
        Integer orientationNo = orientation.equalsIgnoreCase("landscape") ? 2 : 1;
        Call<JsonObject> call;
        // A search string takes precedence over the popular flag.
        if (search != null) {
            call = apiService.searchRecentUploads(pageNo, PAGE_SIZE, search, languageId, orientationNo, null);
        } else if (popular) {
            call = apiService.getPopularUploads(pageNo, PAGE_SIZE, orientationNo, languageId);
        } else {
            call = apiService.getRecentUploadsByLanguageName(pageNo, PAGE_SIZE, orientationNo, languageId);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loading = false;
                // A missing body or an unsuccessful response sets lastPage, so every later
                // loadMore call returns at once.
                if (response.body() == null || !JsonParser.parseResponseModel(response.body()).isSuccess()) {
                    lastPage = true;
                    return;
                }
                List<Video> videos = JsonParser.parseVideos(response.body());
                // Only a fresh first page is cached, and that happens only when the constructor
                // found no cache.
                if (pageNo == 1 && cacheKey != null) {
                    new ActivityHelper(activity).put(cacheKey, new Gson().toJson(videos));
                }
                videoList.addAll(videos);
                // A short page marks the end. With PAGE_SIZE 10, a page of 7 items sets lastPage;
                // a page of exactly 10 lets one more request run, and its result then decides.
                lastPage = videos.size() < PAGE_SIZE;
                pageNo++;
                adapter.notifyDataSetChanged();
                // Asks an open portrait player to reload, but only when this manager is the one it
                // was opened from.
                if (instance == VideoFeedManager.this && PortraitsVideoAct.instance != null) {
                    PortraitsVideoAct.instance.reloadVideos(0, 0);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // lastPage stays false here, so the next scroll to the bottom requests the same
                // page again.
                loading = false;
                Log.d("VideoFeedManager", "load failed: " + t.getMessage());
            }
        });
    }
}
