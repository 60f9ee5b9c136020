/*
 * Gson model of a language nested in a video: a Long id, which stays null when absent, and the
 * language name read from the "language" key. It is Serializable so it can be written into an
 * Intent or Bundle.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Recent_Video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The language row of a video's videos_languages entry ("language_table").
 */
public class Language_Table implements Serializable {

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("language")
    private String language;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
