/*
 * Serializable video record that Gson fills from the "id", "name", "thumb", "video" and
 * "view_counter" keys. DownloadTracker passes it as the "model_video" extra, downloads from its
 * video URL, and uses its id as the map key, the notification id and the PendingIntent request
 * code.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of the status app; travels in Intents ("VideoListData", "model_video").
 */
public class ModelVideo implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("thumb")
    private String thumb;

    /**
     * The URL that DownloadTracker opens and streams into the local video file.
     */
    @Expose
    @SerializedName("video")
    private String video;

    /**
     * When the key is absent from the JSON this stays 0, as id does.
     */
    @Expose
    @SerializedName("view_counter")
    private int viewCounter;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getViewCounter() {
        return viewCounter;
    }

    public void setViewCounter(int viewCounter) {
        this.viewCounter = viewCounter;
    }
}
