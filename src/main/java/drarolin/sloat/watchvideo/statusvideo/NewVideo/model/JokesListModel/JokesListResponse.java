/*
 * Gson maps the answer's "data" array into the field jokes. When the key is absent, getJokes()
 * returns null rather than an empty list, so callers check for null before iterating.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/getJokes: one page of jokes.
 */
public class JokesListResponse implements Serializable {

    @Expose
    @SerializedName("data")
    private List<JokesItem> jokes;

    public List<JokesItem> getJokes() {
        return jokes;
    }

    public void setJokes(List<JokesItem> jokes) {
        this.jokes = jokes;
    }
}
