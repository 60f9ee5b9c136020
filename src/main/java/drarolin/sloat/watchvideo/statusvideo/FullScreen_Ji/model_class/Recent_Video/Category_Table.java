/*
 * Gson model of a category nested in a video: a Long id, which stays null when the key is missing,
 * and a name. It is Serializable so that it can be written into an Intent or Bundle.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Recent_Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The category row of a video's videos_categories entry ("category_table").
 */
public class Category_Table implements Serializable {

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("name")
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
