/*
 * Two-level answer: Gson maps "data" to the nested Data object and its "related" array to DpItem
 * entries. Callers therefore reach the list through getData().getRelated(), and either step
 * returns null when its key is missing.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;

/**
 * Answer of api/getDpDetail: the DPs related to the one asked for.
 */
public class DpDetailModel implements Serializable {

    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The "data" object of the answer.
     */
    public static class Data implements Serializable {

        /**
         * Uses the same item type as a page of DPs, so related entries carry the same fields as
         * list entries.
         */
        @Expose
        @SerializedName("related")
        private List<DpItem> related;

        public List<DpItem> getRelated() {
            return related;
        }

        public void setRelated(List<DpItem> related) {
            this.related = related;
        }
    }
}
