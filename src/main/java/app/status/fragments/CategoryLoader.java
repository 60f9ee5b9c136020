package app.status.fragments;

import j.b;
import j.d_2;
import j.r;

import app.network.ApiService;
import app.network.RetrofitClient;
import app.cache.listener.CategoryCallback;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.CategoryModel;

public class CategoryLoader {
    static CategoryLoader instance;
    public CategoryCallback callback;
    private String category;

    public static CategoryLoader getInstance() {
        if (instance == null) {
            instance = new CategoryLoader();
        }
        return instance;
    }

    public void start(CategoryCallback categoryCallback, String str) {
        this.callback = categoryCallback;
        this.category = str;
        fetch();
    }

    public void fetch() {
        RetrofitClient.getRetrofit().a(ApiService.class).getTextCategories("E)[i;p9&PMpx", "com.example.app", "general", this.category).a(new d_2<CategoryModel>() {
            @Override
            public void a(b<CategoryModel> call, r<CategoryModel> response) {
                try {
                    CategoryLoader.this.callback.onCategoryLoaded(response.a());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void a(b<CategoryModel> call, Throwable th) {
                th.printStackTrace();
            }
        });
    }
}
