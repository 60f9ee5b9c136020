/*
 * Links one wallpaper id to one category id, with the category's nested record taken from the
 * "category_table" JSON key. The Long ids are boxed, so they are null when the JSON leaves them
 * out.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Recent_Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideosCategory implements Serializable
{

    @Expose
    @SerializedName("wallpaper_id")
    private Long wallpaperId;
    @Expose
    @SerializedName("category_id")
    private Long categoryId;
    /**
     * Nested object decoded by Gson from the "category_table" key. It stays null when that key is
     * missing.
     */
    @Expose
    @SerializedName("category_table")
    private Category_Table categoryTable;

    public Long getCategoryId() {
        return categoryId;
    }


    public Category_Table getCategoryTable() {
        return categoryTable;
    }

    public Long getWallpaperId() {
        return wallpaperId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryTable(Category_Table categoryTable) {
        this.categoryTable = categoryTable;
    }

    public void setWallpaperId(Long wallpaperId) {
        this.wallpaperId = wallpaperId;
    }
}
