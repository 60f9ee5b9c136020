/*
 * Keeps the running Application in a static field and fills a language list from the network once
 * at start. onCreate stores instance first, so the static helpers work from then on, and then
 * posts loadLanguages to the main looper. The Retrofit callback replaces the list with an "All"
 * entry followed by the server's items, and getLanguages hands out that same list.
 */
package drarolin.sloat.watchvideo.statusvideo.Model_cls;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.network.ApiService;
import app.network.RetrofitClient;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.getLanguage.LangItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.getLanguage.LangResponse;
import drarolin.sloat.watchvideo.statusvideo.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Application: a static handle on itself for code without a Context, and the language list
 * that the list screens show as tags, loaded once when the app starts. The first tag, id 0, is
 * "All" (no language filter).
 */
public class AppController extends Application {

    /**
     * Null until onCreate runs. getAppContext and hasNetwork dereference it, so calling either one
     * earlier throws a NullPointerException.
     */
    private static AppController instance;
    /**
     * Empty until a successful response arrives. Callers holding it see it fill in later, because
     * getLanguages returns this same object.
     */
    private ArrayList<LangItem> languages = new ArrayList<>();

    public static synchronized AppController getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static boolean hasNetwork() {
        ConnectivityManager manager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Posted, so the request reads the server settings once start-up has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadLanguages();
            }
        });
    }

    private void loadLanguages() {
        RetrofitClient.getRetrofit().create(ApiService.class).getLanguages("E)[i;p9&PMpx", "YOUR_APP_ID")
                .enqueue(new Callback<LangResponse>() {
                    @Override
                    public void onResponse(Call<LangResponse> call, Response<LangResponse> response) {
                        // A failed or empty reply leaves the current list untouched.
                        if (response.body() == null || response.body().getData() == null)
                            return;
                        // Only the name is set on this entry; its other fields keep their
                        // defaults.
                        LangItem all = new LangItem();
                        all.setName(getString(R.string.txt_all));
                        // Clearing first keeps repeated loads from stacking duplicate entries.
                        languages.clear();
                        languages.add(all);
                        languages.addAll(response.body().getData());
                    }

                    @Override
                    public void onFailure(Call<LangResponse> call, Throwable t) {
                        // Failures are only printed; the list stays as it was and nothing here
                        // retries.
                        t.printStackTrace();
                    }
                });
    }

    public ArrayList<LangItem> getLanguages() {
        return languages;
    }
}
