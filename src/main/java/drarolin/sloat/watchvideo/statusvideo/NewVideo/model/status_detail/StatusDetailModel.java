/*
 * Gson target for the getTextDetail reply. The "data" key is read straight into one Statusitem, so
 * a reply without that key leaves getData() null.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.Statusitem;

/**
 * Answer of api/getTextDetail: one text status.
 */
public class StatusDetailModel implements Serializable {

    @Expose
    @SerializedName("data")
    private Statusitem data;

    public Statusitem getData() {
        return data;
    }

    public void setData(Statusitem data) {
        this.data = data;
    }
}
