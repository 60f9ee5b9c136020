/*
 * Data holder for one DP that Gson fills from "id", "name", "image" and "download_counter". Every
 * field is a primitive or a string, so missing keys give 0 or null, and being Serializable lets an
 * item travel in an Intent.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One DP (profile picture); travels in Intents ("DpListData").
 */
public class DpItem implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Plain count from the server; it is 0 when the key is absent.
     */
    @Expose
    @SerializedName("download_counter")
    private int downloadCounter;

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

    public int getDownloadCounter() {
        return downloadCounter;
    }

    public void setDownloadCounter(int downloadCounter) {
        this.downloadCounter = downloadCounter;
    }
}
