/*
 * Callback receiving one loaded status page, or null when the request failed.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.status_list;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.status_list.StatusListlModel;

public interface StatusListListener {
    void onStatusListLoaded(StatusListlModel model);
}
