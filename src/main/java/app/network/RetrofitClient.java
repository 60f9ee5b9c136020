/*
 * Lazily builds one shared Retrofit instance and returns that same object on every later call. Its
 * OkHttp client allows 100 seconds each to connect, read and write, and a Gson converter parses
 * response bodies.
 */
package app.network;

import java.util.concurrent.TimeUnit;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.SettingsStore;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit instance = null;

    public static Retrofit getRetrofit() {
        if (instance == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

            clientBuilder.connectTimeout(100, TimeUnit.SECONDS);
            clientBuilder.readTimeout(100, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(100, TimeUnit.SECONDS);

            Retrofit.Builder builder = new Retrofit.Builder();
            // The base URL is read once, when the instance is built, so later changes to
            // statusBaseUrl don't reach it; Retrofit rejects a base URL without a trailing slash.
            builder.baseUrl(SettingsStore.getInstance().getString("statusBaseUrl", "https://www.videoserver.example/"));
            builder.client(clientBuilder.build());
            builder.addConverterFactory(GsonConverterFactory.create());

            instance = builder.build();
        }
        return instance;
    }
}
