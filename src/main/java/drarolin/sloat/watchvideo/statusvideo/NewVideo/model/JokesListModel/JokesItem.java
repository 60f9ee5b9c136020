/*
 * Data holder for one joke that Gson fills from the "id", "name", "image" and "download_counter"
 * keys; being Serializable lets the whole item ride in an Intent.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One joke (meme image); travels in Intents ("JokesListData"). The id is boxed, callers use intValue().
 */
public class JokesItem implements Serializable {

    /**
     * Boxed, so an answer without "id" leaves it null, while the int downloadCounter falls back to
     * 0.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Plain count from the server; it is 0 when the key is missing.
     */
    @Expose
    @SerializedName("download_counter")
    private int downloadCounter;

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

    public int getDownloadCounter() {
        return downloadCounter;
    }

    public void setDownloadCounter(int downloadCounter) {
        this.downloadCounter = downloadCounter;
    }
}
