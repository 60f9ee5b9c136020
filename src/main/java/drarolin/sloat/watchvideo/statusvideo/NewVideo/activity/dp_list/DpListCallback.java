/*
 * Receives each fetched DP page from DpListLoader, or null on failure.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_list;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpListModel;

public interface DpListCallback {
    void onDpListLoaded(DpListModel response);
}
