/*
 * Links one wallpaper id to one language id, with the language's nested record taken from the
 * "language_table" JSON key. The Long ids are boxed, so they are null when absent from the JSON.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Recent_Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideosLanguage implements Serializable
{

    @Expose
    @SerializedName("wallpaper_id")
    private Long wallpaperId;
    @Expose
    @SerializedName("language_id")
    private Long languageId;
    /**
     * Nested object decoded from "language_table". It stays null when that key is missing.
     */
    @Expose
    @SerializedName("language_table")
    private Language_Table languageTable;

    public Long getLanguageId() {
        return languageId;
    }

    public Language_Table getLanguageTable() {
        return languageTable;
    }

    public Long getWallpaperId() {
        return wallpaperId;
    }

    public void setLanguageId(Long languageId) {
        this.languageId = languageId;
    }

    public void setLanguageTable(Language_Table languageTable) {
        this.languageTable = languageTable;
    }

    public void setWallpaperId(Long wallpaperId) {
        this.wallpaperId = wallpaperId;
    }
}
