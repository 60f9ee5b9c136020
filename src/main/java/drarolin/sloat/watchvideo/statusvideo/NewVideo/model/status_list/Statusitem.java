/*
 * Serializable text status that Gson fills from the "id", "text" and "download_counter" keys.
 * FavoriteStore also stores it as Gson JSON, keyed by its id.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One text status; travels in Intents ("StatusListData").
 */
public class Statusitem implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("text")
    private String text;

    /**
     * The snake-case JSON key "download_counter" maps to this camel-case field, and an absent key
     * leaves it 0.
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getDownloadCounter() {
        return downloadCounter;
    }

    public void setDownloadCounter(int downloadCounter) {
        this.downloadCounter = downloadCounter;
    }
}
