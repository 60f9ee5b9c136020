package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesListResponse;

/**
 * Receives the result of JokesListLoader.loadJokes.
 */
public interface JokesListCallback {
    /**
     * The response is null when the server returned an error or the request failed.
     */
    public void onJokesLoaded(JokesListResponse response);
}
