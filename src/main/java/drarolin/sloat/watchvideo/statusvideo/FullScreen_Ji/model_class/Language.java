/*
 * Holds one language entry from JSON, plus a selection flag that never comes from the JSON keys.
 * The copy constructor duplicates only the JSON-backed fields.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Language {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("image")
    private String image;

    private boolean isSelected = false;
    public Language() {
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Copies id, language and image but not isSelected, so the copy always starts unselected. A
     * null argument throws NullPointerException.
     */
    public Language(Language language) {
        this.id = language.id;
        this.language = language.language;
        this.image = language.image;
    }
}
