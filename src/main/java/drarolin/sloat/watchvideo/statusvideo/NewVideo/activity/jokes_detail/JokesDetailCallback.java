/*
 * Receives a fetched joke detail model, or null when the request fails or returns an error.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.jokes_detail;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.jokes_detail.JokesDetailModel;

public interface JokesDetailCallback {

    public void onJokesDetailLoaded(JokesDetailModel jokesModel);
}
