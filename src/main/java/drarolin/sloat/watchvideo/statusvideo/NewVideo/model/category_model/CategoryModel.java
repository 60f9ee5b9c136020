/*
 * Gson maps the answer's "data" array to a list of DataItem; a missing key leaves getData()
 * returning null, not an empty list.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.model.category_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the api/get*Categories calls.
 */
public class CategoryModel implements Serializable {

    @Expose
    @SerializedName("data")
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }

    public void setData(List<DataItem> data) {
        this.data = data;
    }
}
