/*
 * Gson target for a getVideos page. The "data" array becomes the ModelVideo list, which is left
 * null when the key is missing.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/getVideos: one page of videos.
 */
public class VideoListModel implements Serializable {

    @Expose
    @SerializedName("data")
    private List<ModelVideo> data;

    public List<ModelVideo> getData() {
        return data;
    }

    public void setData(List<ModelVideo> data) {
        this.data = data;
    }
}
