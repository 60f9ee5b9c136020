package app.cache.listener;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model.CategoryModel;

/**
 * Receives the result of one category fetch; the model may be null if the response had no body.
 */
public interface CategoryCallback {
    void onCategoryLoaded(CategoryModel category_model);


}
