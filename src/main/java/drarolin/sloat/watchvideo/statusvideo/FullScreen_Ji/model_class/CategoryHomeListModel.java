/*
 * Wraps a list of Category items in one Serializable object. The list is stored and returned as
 * the same reference, and it stays null until set.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class;

import java.io.Serializable;
import java.util.List;

public class CategoryHomeListModel implements Serializable {

    List<Category> _mCategoryList;

    public List<Category> getCategoryList() {
        return _mCategoryList;
    }

    public void setCategoryList(List<Category> _mCategoryList) {
        this._mCategoryList = _mCategoryList;
    }
}
