/*
 * Holds a language's numeric id and name from the JSON keys "id" and "name". ActivityVideoList
 * copies them into tag chips, where id 0 is sent as an empty filter.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.model.getLanguage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One language; the list screens show them as tags.
 */
public class LangItem implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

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
}
