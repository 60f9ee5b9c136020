/*
 * Static getters and setters over the "video_app" preference file, the same file ActivityHelper
 * uses, so keys here share one namespace with its cached lists. Every call fetches the preferences
 * through AppController's application context, so nothing here works before that context exists.
 * Writes use apply, which updates memory at once and saves to disk in the background.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp;

import android.content.Context;
import android.content.SharedPreferences;

import drarolin.sloat.watchvideo.statusvideo.Model_cls.AppController;

/**
 * The video app's settings from the version answer (orientation flags, app version, channel),
 * the chosen orientation ("portrait" or "landscape") and whether the tutorial has been shown.
 */
public class AppSettings {

    private static SharedPreferences getPrefs() {
        return AppController.getAppContext().getSharedPreferences("video_app", Context.MODE_PRIVATE);
    }

    public static String getOrientation() {
        // A missing key reads as "portrait"; the callers in CacheHelper and VideoLoader compare
        // with "landscape" ignoring case, so any other value also counts as portrait.
        return getPrefs().getString("orientation", "portrait");
    }

    public static void setOrientation(String orientation) {
        getPrefs().edit().putString("orientation", orientation).apply();
    }

    public static int getLandscapeEnabled() {
        return getPrefs().getInt("landscapeEnabled", 0);
    }

    public static void setLandscapeEnabled(int enabled) {
        getPrefs().edit().putInt("landscapeEnabled", enabled).apply();
    }

    public static int getPortraitEnabled() {
        return getPrefs().getInt("portraitEnabled", 0);
    }

    public static void setPortraitEnabled(int enabled) {
        getPrefs().edit().putInt("portraitEnabled", enabled).apply();
    }

    public static boolean isTutorialShown() {
        return getPrefs().getBoolean("tutorialShown", false);
    }

    public static void setTutorialShown(boolean shown) {
        getPrefs().edit().putBoolean("tutorialShown", shown).apply();
    }

    public static void setAppVersion(String version) {
        getPrefs().edit().putString("appVersion", version).apply();
    }

    public static void setYoutubeChannel(String channel) {
        getPrefs().edit().putString("youtubeChannel", channel).apply();
    }
}
