package drarolin.sloat.watchvideo.statusvideo.Model_cls;

import android.graphics.Bitmap;

public class AppConstants {
    // No profile picture by default; EarnOne falls back to R.drawable.ic_user when this is null.
    public static Bitmap defaultProfile;
    // SettingsStore key of the JSON list of package names already rewarded by the offer wall.
    public static String installedAppsKey = "installed_apps";
}
