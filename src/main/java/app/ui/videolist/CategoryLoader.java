package app.ui.videolist;

import app.network.ApiService;
import app.network.RetrofitClient;
import app.cache.listener.CategoryCallback;

import j.b;
import j.d_2;
import j.r;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.CategoryModel;

/**
 * Holds one shared instance, so each load call replaces the callback and category of the previous
 * caller.
 */
public class CategoryLoader {

    static CategoryLoader instance;
    private String category;
    public CategoryCallback callback;


    public static CategoryLoader getInstance() {
        if(instance==null)
            instance = new CategoryLoader();
        return instance;
    }

    /**
     * The callback and category are kept as fields and read by fetchCategories, so they must be
     * set before it runs.
     */
    public void load(CategoryCallback callback,String category)
    {
        this.callback = callback;
        this.category = category;
        fetchCategories();
    }

    public void fetchCategories() {
        RetrofitClient.getRetrofit()
                .a(ApiService.class)
                .getVideoCategories("E)[i;p9&PMpx", "com.example.videoapp", "general",category)
                .a(new d_2<CategoryModel>() {
                    @Override
                    public void a(b<CategoryModel> call, r<CategoryModel> response) {

                        try {
                            // A null response body or a failing callback is caught and printed
                            // here, so the caller never hears of it.
                            CategoryLoader.this.callback.onCategoryLoaded(response.a());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void a(b<CategoryModel> call, Throwable t) {
                        // On a network failure the callback is never called, so any loader the
                        // caller showed stays visible.
                        t.printStackTrace();
                    }
                });
    }
}
