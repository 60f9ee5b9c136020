/*
 * Stores boolean flags and a version-date string in one private preferences file. The first
 * instance opens the file through a static handle that every later instance shares. Writes use
 * commit, so each put blocks until the value is saved.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    private static SharedPreferences sharedPrefs;
    private SharedPreferences.Editor editor;

    public AppPrefs(Context context) {
        // Later instances reuse the handle already open, so the context passed to them goes
        // unused.
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        }
    }

    public void putBoolean(String key, boolean value) {
        editor = sharedPrefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void saveVersionDate(String value) {
        editor = sharedPrefs.edit();
        editor.putString("version_date", value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        // A key that was never saved reads as false.
        return sharedPrefs.getBoolean(key, false);
    }

    public String getVersionDate() {
        return sharedPrefs.getString("version_date", "");
    }
}
