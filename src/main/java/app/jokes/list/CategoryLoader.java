/*
 * Sends a request for joke categories through Retrofit and hands the parsed CategoryModel, or null
 * on failure, to a CategoryCallback. A single shared instance is used. load stores the callback
 * and name in fields and then calls fetchCategories, so the name is set before the request is
 * built. Both response handlers read the callback field when the answer arrives, so overlapping
 * loads all report to the callback that was registered last.
 */
package app.jokes.list;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.cache.listener.CategoryCallback;
import app.network.ApiService;
import app.network.RetrofitClient;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.CategoryModel;

public class CategoryLoader {
    /**
     * Overwritten by every load call and read only when a response or failure arrives.
     */
    public CategoryCallback callback;
    private String categoryName;
    static CategoryLoader instance;

    public static CategoryLoader getInstance() {
        if(instance == null) {
            instance = new CategoryLoader();
        }
        return instance;
    }

    public void load(CategoryCallback callback,String name) {
        this.callback = callback;
        this.categoryName = name;
        fetchCategories();
    }

    public void fetchCategories() {
        // The fourth query argument is the name stored by load; the call is enqueued, so this
        // method returns before either handler runs.
        RetrofitClient.getRetrofit()
                .create(ApiService.class)
                .getJokeCategories(
                        "E)[i;p9&PMpx",
                        "com.example.app",
                        "general",
                        categoryName)
                .enqueue(new Callback<CategoryModel>() {
                    @Override
                    public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                        try {
                            // A non-2xx reply gives a null body here, which the callback takes as
                            // a failed load; any exception it throws is printed and dropped.
                            callback.onCategoryLoaded(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryModel> call, Throwable t) {
                        // A network failure reaches the callback as null, as a non-2xx reply does.
                        t.printStackTrace();
                        callback.onCategoryLoaded(null);
                    }
                });
    }

}
