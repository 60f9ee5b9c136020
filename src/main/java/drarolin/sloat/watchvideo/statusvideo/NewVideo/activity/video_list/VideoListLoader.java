package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_list;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiService;
import app.network.RetrofitClient;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.VideoListModel;

/**
 * Shared loader that fetches one page of videos and passes the result to the callback that asked
 * for it.
 */
public class VideoListLoader {
    static VideoListLoader instance;
    public VideoListCallback listener;
    private int categoryId;
    private String tagId;
    private int page;
    private String keyword;
    private String sortType;

    /**
     * Lazy singleton without locking; meant to be called from one thread.
     */
    public static VideoListLoader getInstance() {

        if (instance == null) {
            instance = new VideoListLoader();
        }
        return instance;
    }

    public void load(VideoListCallback callback, int categoryId, String sortType, String keyword, int page, String tagId) {
        // A later call overwrites the listener and parameters; requests already under way still
        // answer the listener they were sent for.
        this.listener = callback;
        this.categoryId = categoryId;
        this.sortType = sortType;
        this.keyword = keyword;
        this.page = page;
        this.tagId = tagId;
        fetchVideos();
    }

    public void fetchVideos() {
        final VideoListCallback listener = this.listener;
        RetrofitClient.getRetrofit().create(ApiService.class).getVideos("E)[i;p9&PMpx", "com.example.app", this.categoryId, this.page, this.keyword, this.sortType, this.tagId).enqueue(new Callback<VideoListModel>() {
            @Override
            public void onResponse(Call<VideoListModel> call, Response<VideoListModel> response) {
                try {
                    // The response body may be null on an error status; any exception from the
                    // callback is caught and logged here.
                    listener.onVideoListLoaded(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<VideoListModel> call, Throwable t) {
                // A network failure is passed on as null, like an HTTP error.
                t.printStackTrace();
                listener.onVideoListLoaded(null);
            }
        });
    }


}
