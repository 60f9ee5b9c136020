/*
 * Builds one shared Retrofit instance on an OkHttp client with an on-disk response cache, and
 * creates the Intents that open a video screen. getRetrofit creates the instance on its first call
 * and returns that same instance afterwards, so the base URL read at that moment stays fixed. Each
 * request passes the logging and offline interceptors, then the cache, and then, only when it
 * reaches the network, the interceptor that rewrites the response's caching header.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.SettingsStore;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.LandscapeVideoAct;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.PortraitsVideoAct;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.AppController;

public class ApiClient {

    /**
     * Once set, this is never reset, so later changes to the stored base URL have no effect.
     */
    private static Retrofit retrofitInstance = null;

    public static Retrofit getRetrofit() {

        if (retrofitInstance == null) {

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(SettingsStore.getInstance().getString("baseUrl", ""));

            // Application interceptors run in the order added and before the cache; the network
            // interceptor only sees responses that came from the network, never cache hits.
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .addInterceptor(buildLoggingInterceptor())
                    .addInterceptor(getOfflineInterceptor())
                    .addNetworkInterceptor(getCacheInterceptor())
                    .cache(buildCache())
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();

            builder.client(client);
            builder.addConverterFactory(GsonConverterFactory.create());
            retrofitInstance = builder.build();
        }
        return retrofitInstance;
    }

    /**
     * If creating the cache throws, null is returned and OkHttp runs with no cache, which leaves
     * the offline fallback nothing to serve.
     */
    private static Cache buildCache() {
        try {
            File file = new File(AppController.getInstance().getCacheDir(), "wallpaper-cache");
            return new Cache(file, 10 * 1024 * 1024); //10 MB
        } catch (Exception e) {
            return null;
        }

    }

    public static Interceptor getCacheInterceptor(){
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Replaces any server Cache-Control with max-age=2, so a stored response is reused
                // without a request for two seconds and is stale after that.
                return chain.proceed(chain.request()).newBuilder()
                        .header("Cache-Control", new CacheControl.Builder()
                                .maxAge(2, TimeUnit.SECONDS)
                                .build()
                                .toString())
                        .build();
            }
        };

        return cacheInterceptor;
    }

    private static HttpLoggingInterceptor buildLoggingInterceptor() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {}
                });

        // Level NONE plus an empty logger means nothing is ever printed.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        return logInterceptor;
    }

   public static Interceptor getOfflineInterceptor() {
        Interceptor offlineInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // when offline, accept cached responses up to 30 days old
                if (!AppController.hasNetwork()) {
                    // With nothing stored for the URL, the request still goes to the network and
                    // fails there.
                    CacheControl cacheControl = new CacheControl.Builder()
                            .maxStale(30, TimeUnit.DAYS)
                            .build();

                    request = request.newBuilder()
                            .cacheControl(cacheControl)
                            .build();
                }
                return chain.proceed(request);
            }
        };

        return offlineInterceptor;
    }

    /**
     * Passes the index and the single Video at that index; get throws IndexOutOfBoundsException
     * for a position outside the list.
     */
    public static Intent createLandscapeIntent(final Activity context, final List<Video> videos, final int position){
        final Intent intent = new Intent(context, LandscapeVideoAct.class);
        intent.putExtra("position", position);
        intent.putExtra("VIDEO", videos.get(position));

        return intent;
    }

    public static Intent createPortraitIntent(final Context context, final List<Video> videos,
                                              final int position){

        final Intent intent = new Intent(context, PortraitsVideoAct.class);

        // Stores the index of the first item whose id matches the item at position by ==. For
        // example, ids [5, 7, 5] with position 2 store 0. The item at position matches itself, so
        // for a valid position some index no greater than it is stored.
        for(int i=0; i<videos.size(); i++){

            if(videos.get(position).getId() == videos.get(i).getId()){
                intent.putExtra("position", i);
                break;
            }
        }
        // The whole list goes in as one extra; the cast throws ClassCastException if the list's
        // class is not Serializable.
        intent.putExtra("VideoList", (Serializable) videos);

        return intent;
    }
}
