package app.cache.listener;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.CategoryModel;

/**
 * Receives the result of one category fetch; the model is null if the request failed or the
 * response had no body.
 */
public interface CategoryCallback {
    void onCategoryLoaded(CategoryModel categoryModel);


}
