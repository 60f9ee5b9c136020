package drarolin.sloat.watchvideo.statusvideo.Model_cls;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * The coin balance and the watched-video count, kept in the "coins" preference file.
 */
public class CoinManager {

    private static SharedPreferences getPrefs() {
        return AppController.getAppContext().getSharedPreferences("coins", Context.MODE_PRIVATE);
    }

    public static void addCoins(int coins) {
        getPrefs().edit().putInt("coins", getPrefs().getInt("coins", 0) + coins).apply();
    }

    public static String getCoins() {
        return String.valueOf(getPrefs().getInt("coins", 0));
    }

    // Number of videos watched to the end, stored as a decimal string under "videoCount".
    public static String getVideoCount() {
        return getPrefs().getString("videoCount", "0");
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    // Records the name of the screen in front; the activity may still be null when called.
    public static void setCurrentScreen(Activity activity, String screenName) {
        putString("currentScreen", screenName);
    }

    // A short press-in pulse on a tapped tile icon.
    public static void animate(ImageView imageView) {
        ScaleAnimation animation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        imageView.startAnimation(animation);
    }
}
