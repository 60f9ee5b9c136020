/*
 * Builds one Retrofit instance with a Gson converter on first use and returns that same instance
 * on every later call.
 */
package drarolin.sloat.watchvideo.statusvideo.Callback_cls;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.SettingsStore;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the offer wall; its base URL is the setting "offerWallBaseUrl".
 */
public class ApiClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // The base URL is read only when the first instance is built, so changing the setting
        // later does not affect this process; Retrofit rejects a base URL whose path does not end
        // in "/".
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(SettingsStore.getInstance().getString("offerWallBaseUrl", "https://offerwall.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
