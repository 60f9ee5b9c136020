/*
 * Fetches video categories with one asynchronous Retrofit request and reports the result to a
 * single stored CategoryCallback. load stores the callback and category and then calls
 * fetchCategories. Both the response path and the failure path call onCategoryLoaded, passing null
 * when nothing usable came back. The instance is shared, so a later load changes the callback for
 * a request that is still in flight.
 */
package app.ui.videolist;

import app.network.ApiService;
import app.network.RetrofitClient;
import app.cache.listener.CategoryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.CategoryModel;

public class CategoryLoader {

    static CategoryLoader instance;
    private String category;
    /**
     * Read when the reply arrives, not when the request is sent.
     */
    public CategoryCallback callback;


    public static CategoryLoader getInstance() {
        if(instance==null)
            instance = new CategoryLoader();
        return instance;
    }

    public void load(CategoryCallback callback,String category)
    {
        this.callback = callback;
        this.category = category;
        // Only load sets callback and category, so it must run before fetchCategories.
        fetchCategories();
    }

    public void fetchCategories() {
        // enqueue sends the request off the calling thread; on Android, Retrofit delivers
        // onResponse and onFailure on the main thread, so the fragment can touch its views from
        // the callback.
        RetrofitClient.getRetrofit()
                .create(ApiService.class)
                .getVideoCategories("E)[i;p9&PMpx", "com.example.videoapp", "general",category)
                .enqueue(new Callback<CategoryModel>() {
                    @Override
                    public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {

                        try {
                            // A null response body is passed on as null; a failing callback is
                            // caught and printed here.
                            CategoryLoader.this.callback.onCategoryLoaded(response.body());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryModel> call, Throwable t) {
                        // A network failure reaches the callback as null, so the caller can
                        // hide its loader.
                        t.printStackTrace();
                        callback.onCategoryLoaded(null);
                    }
                });
    }
}
