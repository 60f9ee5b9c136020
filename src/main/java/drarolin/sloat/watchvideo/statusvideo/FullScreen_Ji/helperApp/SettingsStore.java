package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp;

import android.content.Context;
import android.content.SharedPreferences;

import drarolin.sloat.watchvideo.statusvideo.Model_cls.AppController;

/**
 * App-wide string settings (for example the API base URLs "baseUrl", "baseUrlImage",
 * "baseUrlVideo", "statusBaseUrl", "offerWallBaseUrl"), kept in the "settings" preference file.
 */
public class SettingsStore {

    private static SettingsStore instance;

    public static synchronized SettingsStore getInstance() {
        if (instance == null)
            instance = new SettingsStore();
        return instance;
    }

    private SharedPreferences getPrefs() {
        return AppController.getAppContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public void put(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }
}
