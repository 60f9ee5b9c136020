/*
 * Sends one category request per load through a Retrofit ApiService and passes the parsed
 * CategoryModel, or null, to the callback saved by load. The loader is a process-wide singleton,
 * and each load overwrites its callback and categoryName. A response therefore goes to whichever
 * callback is stored when it arrives.
 */
package app.cache.ui;

import app.cache.listener.CategoryCallback;
import app.network.ApiService;
import app.network.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.CategoryModel;

public class CategoryLoader {
    public CategoryCallback callback;
    private String categoryName;
    static CategoryLoader instance;

    public static CategoryLoader getInstance() {
        if (instance == null) {
            instance = new CategoryLoader();
            return instance;
        }
        return instance;
    }


    public void load(CategoryCallback callback, String category) {
        this.callback = callback;
        this.categoryName = category;
        fetchCategories();
    }

    /**
     * A new ApiService is built from the shared Retrofit instance on each fetch, and enqueue runs
     * the call asynchronously.
     */
    public void fetchCategories() {
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);


        // The response body is null on a failed HTTP status and is passed on as null, as a failed
        // request is; any exception thrown by the callback is caught and only printed.
        api.getDpCategories("E)[i;p9&PMpx",
                "com.example.app",
                "general",
                categoryName).enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                try {
                    callback.onCategoryLoaded(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CategoryModel> call, Throwable t) {
                t.printStackTrace();
                // A failure reaches the callback as null, so the caller handles it the same way as
                // a response with no body.
                callback.onCategoryLoaded(null);
            }
        });
    }
}
