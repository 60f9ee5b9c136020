/*
 * Gson model of a category: an id, a name and an image path. The id is an Integer, so it stays
 * null when the key is missing. @Expose only matters to a Gson built to skip unannotated fields,
 * and Serializable lets the object travel as an Intent extra.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one category of MobileAPI/GetAllCategories.
 */
public class Category implements Serializable {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("image")
    private String image;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
