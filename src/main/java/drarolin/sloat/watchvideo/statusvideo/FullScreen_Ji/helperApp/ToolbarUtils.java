/*
 * Reads the system status bar height and sets margins on a toolbar, so a caller can push the
 * toolbar down by that height.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

/**
 * Places the toolbar below the status bar on full-screen players.
 */
public class ToolbarUtils {

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the framework's status_bar_height dimension by name; if it is missing, the id
        // is 0 and the height is reported as 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int adjustHeight(int statusBarHeight) {
        return statusBarHeight;
    }

    public static void setMargins(Activity activity, Toolbar toolbar, int left, int top, int right, int bottom) {
        // The cast needs the toolbar's parent to give MarginLayoutParams, and throws
        // ClassCastException otherwise; setting the params again requests a new layout.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        toolbar.setLayoutParams(params);
    }
}
