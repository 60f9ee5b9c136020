/*
 * Gson model of one media row: an id, a path, an extension and a type, each left null when its key
 * is missing. Every field carries @Expose, which only matters to a Gson set to skip unannotated
 * fields. It is Serializable so it can be written into an Intent or Bundle.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Recent_Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The media row a Video points at ("media_table").
 */
public class Media_Table implements Serializable {

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("path")
    private String path;

    @Expose
    @SerializedName("extension")
    private String extension;

    @Expose
    @SerializedName("type")
    private String type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
