/*
 * Gson model of the offer wall's getApps answer: a list of apps, each with a package name, a
 * display name and an icon address, which AppAdapter passes to Glide.
 */
package drarolin.sloat.watchvideo.statusvideo.Callback_cls;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppListResponse {

    /**
     * Gson leaves this null when the key is absent.
     */
    @SerializedName("appList")
    private List<AppItem> appList;

    public List<AppItem> getAppList() {
        return appList;
    }

    public static class AppItem {

        @SerializedName("packageName")
        private String packageName;

        @SerializedName("appName")
        private String appName;

        @SerializedName("icon")
        private String icon;

        public String getPackageName() {
            return packageName;
        }

        public String getAppName() {
            return appName;
        }

        public String getIcon() {
            return icon;
        }
    }
}
