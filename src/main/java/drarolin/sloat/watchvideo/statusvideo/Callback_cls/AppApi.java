package drarolin.sloat.watchvideo.statusvideo.Callback_cls;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The offer wall's API: the apps that pay coins when installed.
 */
public interface AppApi {

    @GET("getApps")
    Call<AppListResponse> getApps();
}
