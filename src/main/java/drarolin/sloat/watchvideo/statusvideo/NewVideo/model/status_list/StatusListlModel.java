/*
 * Gson target for a getTexts page. The "data" array becomes the Statusitem list, which is null
 * rather than empty when the key is missing.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/getTexts: one page of text statuses.
 */
public class StatusListlModel implements Serializable {

    @Expose
    @SerializedName("data")
    private List<Statusitem> data;

    public List<Statusitem> getData() {
        return data;
    }

    public void setData(List<Statusitem> data) {
        this.data = data;
    }
}
