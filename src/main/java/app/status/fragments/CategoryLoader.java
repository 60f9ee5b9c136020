/*
 * Fetches categories over the network with Retrofit and passes the result, or null on failure, to
 * the CategoryCallback most recently given to start. One shared instance holds the callback and
 * category in fields that fetch reads, so start sets them before fetching.
 */
package app.status.fragments;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiService;
import app.network.RetrofitClient;
import app.cache.listener.CategoryCallback;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.CategoryModel;

public class CategoryLoader {
    static CategoryLoader instance;
    /**
     * Read when the response arrives, so a second start before the first answer also sends the
     * earlier response to the newer callback.
     */
    public CategoryCallback callback;
    private String category;

    public static CategoryLoader getInstance() {
        if (instance == null) {
            instance = new CategoryLoader();
        }
        return instance;
    }

    public void start(CategoryCallback callback, String category) {
        this.callback = callback;
        this.category = category;
        fetch();
    }

    public void fetch() {
        RetrofitClient.getRetrofit().create(ApiService.class).getTextCategories("E)[i;p9&PMpx", "com.example.app", "general", this.category).enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                try {
                    // body() is null for a non-success status, which the callback treats as a
                    // failure. An exception from the callback is printed and dropped.
                    CategoryLoader.this.callback.onCategoryLoaded(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CategoryModel> call, Throwable th) {
                th.printStackTrace();
                CategoryLoader.this.callback.onCategoryLoaded(null);
            }
        });
    }
}
