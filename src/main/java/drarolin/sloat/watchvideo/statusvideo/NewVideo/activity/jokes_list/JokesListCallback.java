package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_list;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesListResponse;

/**
 * Receives the result of JokesListLoader.loadJokes on a successful HTTP round trip.
 */
public interface JokesListCallback {
    /**
     * The response may be null when the server returned an error body.
     */
    public void onJokesLoaded(JokesListResponse response);
}
