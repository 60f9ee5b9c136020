/*
 * Gson reads the getJokeDetail reply into these two Serializable classes. The outer object holds
 * the "data" object, and Data holds that object's "related" array as JokesItem values.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.model.jokes_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;

/**
 * Answer of api/getJokeDetail: the jokes related to the one asked for.
 */
public class JokesDetailModel implements Serializable {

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
         * Stays null when the reply has no "related" key, because Gson leaves absent fields unset.
         */
        @Expose
        @SerializedName("related")
        private List<JokesItem> related;

        public List<JokesItem> getRelated() {
            return related;
        }

        public void setRelated(List<JokesItem> related) {
            this.related = related;
        }
    }
}
