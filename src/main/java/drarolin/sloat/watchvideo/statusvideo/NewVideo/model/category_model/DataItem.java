/*
 * Gson fills id, name and image from the keys of the same names, leaving id at 0 and the strings
 * null when a key is absent; being Serializable lets an item travel in an Intent.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One category of a tab; the "AD" rows of the lists are DataItems named "AD".
 */
public class DataItem implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("image")
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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
