package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values the video app keeps between runs (cached lists, watch history, the default
 * language), in the "video_app" preference file. A missing key reads as "".
 */
public class ActivityHelper {

    private SharedPreferences preferences;

    public ActivityHelper(Context context) {
        preferences = context.getSharedPreferences("video_app", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
