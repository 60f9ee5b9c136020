/*
 * Gson maps the answer's "data" array to LangItem entries; a missing key leaves getData()
 * returning null rather than an empty list.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.model.getLanguage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/getLanguages.
 */
public class LangResponse implements Serializable {

    @Expose
    @SerializedName("data")
    private List<LangItem> data;

    public List<LangItem> getData() {
        return data;
    }

    public void setData(List<LangItem> data) {
        this.data = data;
    }
}
