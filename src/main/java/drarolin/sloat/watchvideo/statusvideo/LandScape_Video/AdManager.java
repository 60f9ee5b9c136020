package drarolin.sloat.watchvideo.statusvideo.LandScape_Video;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service: no ad network is available, so the banners load nothing and the
 * interstitial behind ExitDialog shows nothing. The navigation that ExitDialog carries is the
 * app's own and still happens.
 */
public class AdManager {

    /**
     * Banner slot on a screen; the stand-in leaves the container empty.
     */
    public static class BannerAdLoader {
        public BannerAdLoader(Activity activity, LinearLayout adContainer) {
            Log.d("AdManager", "banner: no ad loaded");
        }
    }

    /**
     * Banner slot inside the exit dialog; the stand-in leaves the container empty.
     */
    public static class AdExitBanner {
        public AdExitBanner(Activity activity, LinearLayout adContainer) {
            Log.d("AdManager", "exit banner: no ad loaded");
        }
    }

    /**
     * Interstitial shown before the app moves on. With an intent, the intent is started; show()
     * stands for the ad on leaving a screen and shows nothing, so the caller's back handling goes on.
     */
    public static class ExitDialog {
        public ExitDialog(Activity activity) {
        }

        public ExitDialog(Activity activity, Intent intent) {
            if (intent != null)
                activity.startActivity(intent);
        }

        public void show() {
            Log.d("AdManager", "interstitial: no ad shown");
        }
    }
}
