/*
 * Reads the liked list from preferences and rewrites it on every call, with nothing cached, so
 * separate VideoLoader objects always see the same list. setLiked saves the local change first and
 * then sends an asynchronous AddLikes request. That request's result is only logged, and the local
 * list is not rolled back if it fails.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.api.ApiService;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The liked videos of the current orientation, kept as JSON in ActivityHelper like the watch
 * history, in the order they were liked. setLiked also counts the like on the server (AddLikes).
 */
public class VideoLoader {

    private ActivityHelper prefs;

    public VideoLoader(Activity activity) {
        prefs = new ActivityHelper(activity);
    }

    private String key() {
        // Evaluated on every call, so changing the orientation switches which list is read and
        // written.
        return AppSettings.getOrientation().equalsIgnoreCase("landscape") ? "LandscapeLikedVideos" : "PortraitLikedVideos";
    }

    public List<Video> load() {
        String json = prefs.getString(key());
        // ActivityHelper returns "" for a missing key, which gives an empty list here instead of
        // passing an empty string to Gson.
        if (json.isEmpty())
            return new ArrayList<>();
        return CacheHelper.parseVideoList(json);
    }

    public boolean isLiked(Video video) {
        List<Video> videos = load();
        for (int i = 0; i < videos.size(); i++) {
            // Videos match by id alone, so a copy with outdated counts still counts as liked.
            if (videos.get(i).getId() == video.getId())
                return true;
        }
        return false;
    }

    public void setLiked(Video video, boolean liked) {
        List<Video> videos = load();
        // Removing any entry with the same id and then adding it back when liked keeps each id
        // once and moves a re-liked video to the end. Unliking a video that is not in the list
        // just rewrites the list unchanged.
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getId() == video.getId()) {
                videos.remove(i);
                break;
            }
        }
        if (liked)
            videos.add(video);
        prefs.put(key(), new Gson().toJson(videos));

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // Sends 1 for a like or 0 for an unlike under the type "likes"; on Android, Retrofit runs
        // these callbacks on the main thread, and they only log.
        apiService.addLikes(video.getId(), liked ? 1 : 0, "likes").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("VideoLoader", "like counted");
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("VideoLoader", "like not counted: " + t.getMessage());
            }
        });
    }
}
