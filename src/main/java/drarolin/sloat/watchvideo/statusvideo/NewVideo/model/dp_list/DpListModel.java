/*
 * Gson maps the answer's "data" array to DpItem entries; getData() returns null rather than an
 * empty list when the key is missing.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/getDps: one page of DPs.
 */
public class DpListModel implements Serializable {

    @Expose
    @SerializedName("data")
    private List<DpItem> data;

    public List<DpItem> getData() {
        return data;
    }

    public void setData(List<DpItem> data) {
        this.data = data;
    }
}
