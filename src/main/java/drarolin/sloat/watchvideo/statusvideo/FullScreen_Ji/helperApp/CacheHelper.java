package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp;

import android.app.Activity;
import android.os.Build;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Category;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Language;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;

/**
 * Lists kept as JSON in ActivityHelper (languages, categories, the watch history per
 * orientation), the list layout of the video screens and the device details for help mails.
 */
public class CacheHelper {

    public static void saveLanguages(Activity activity, List<Language> languages, String key) {
        new ActivityHelper(activity).put(key, new Gson().toJson(languages));
    }

    public static void saveCategories(Activity activity, List<Category> categories, String key) {
        new ActivityHelper(activity).put(key, new Gson().toJson(categories));
    }

    public static void saveCategoryLanguages(Activity activity, List<Language> languages, String key) {
        new ActivityHelper(activity).put(key, new Gson().toJson(languages));
    }

    public static List<Video> parseVideoList(String json) {
        return new Gson().fromJson(json, new TypeToken<List<Video>>() {}.getType());
    }

    /**
     * Appends the video to the history of the current orientation; a video already in it moves
     * to the end, so the history holds each video once, the last watched last.
     */
    public static void addToWatchHistory(Activity activity, Video video) {
        ActivityHelper prefs = new ActivityHelper(activity);
        String key = AppSettings.getOrientation().equalsIgnoreCase("landscape") ? "LandscapeWatchHistory" : "PortraitWatchHistory";
        List<Video> history = new ArrayList<>();
        if (!prefs.getString(key).isEmpty()) {
            history = parseVideoList(prefs.getString(key));
        }
        for (int i = 0; i < history.size(); i++) {
            if (history.get(i).getId() == video.getId()) {
                history.remove(i);
                break;
            }
        }
        history.add(video);
        prefs.put(key, new Gson().toJson(history));
    }

    /**
     * Two columns for portrait videos, one row per video for landscape ones.
     */
    public static GridLayoutManager createLayoutManager(Activity activity) {
        return new GridLayoutManager(activity, AppSettings.getOrientation().equalsIgnoreCase("landscape") ? 1 : 2);
    }

    public static String getDeviceInfo(Activity activity) {
        return "Device: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")"
                + "\nApp: " + activity.getPackageName();
    }
}
