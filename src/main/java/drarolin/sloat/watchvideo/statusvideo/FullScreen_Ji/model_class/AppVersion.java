/*
 * Holds one app-configuration record that Gson fills from JSON. Each field is bound to its JSON
 * key by @SerializedName, and the getters and setters read and write the fields directly with no
 * checks. All fields are String or Integer, so the Serializable contract holds for the whole
 * record.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppVersion implements Serializable
{

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("version")
    private String version;
    @Expose
    @SerializedName("imagePath")
    private String imagePath;
    /**
     * Boxed Integer, not int, so a JSON record without this key leaves it null. A caller that
     * unboxes the value into an int gets a NullPointerException in that case, so it has to check
     * for null first.
     */
    @Expose
    @SerializedName("landscapeVideoEnable")
    private Integer landscapeVideoEnable;
    /**
     * Same boxed-Integer rule as landscapeVideoEnable: this is null when the key is absent from
     * the JSON.
     */
    @Expose
    @SerializedName("portraitVideoEnable")
    private Integer portraitVideoEnable;
    @Expose
    @SerializedName("videoPath")
    private String videoPath;
    @Expose
    @SerializedName("youtubeChannel")
    private String youtubeChannel;
    /**
     * The field name repeats the JSON key exactly, so the Gson mapping here also works without the
     * annotation. The annotation still fixes the key if the field is renamed.
     */
    @Expose
    @SerializedName("vid_status_app_version")
    private String vid_status_app_version;


    /**
     * Returns null, not 0, for a record whose JSON had no id.
     */
    public Integer getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Integer getLandscapeVideoEnable() {
        return landscapeVideoEnable;
    }

    public String getName() {
        return name;
    }

    public Integer getPortraitVideoEnable() {
        return portraitVideoEnable;
    }

    public String getVersion() {
        return version;
    }

    public String getVid_status_app_version() {
        return vid_status_app_version;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getYoutubeChannel() {
        return youtubeChannel;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLandscapeVideoEnable(Integer landscapeVideoEnable) {
        this.landscapeVideoEnable = landscapeVideoEnable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortraitVideoEnable(Integer portraitVideoEnable) {
        this.portraitVideoEnable = portraitVideoEnable;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVid_status_app_version(String vid_status_app_version) {
        this.vid_status_app_version = vid_status_app_version;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setYoutubeChannel(String youtubeChannel) {
        this.youtubeChannel = youtubeChannel;
    }
}
