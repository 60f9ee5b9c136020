/*
 * Callback through which DpDetailLoader hands the parsed detail response to the screen that
 * requested it.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.dp_detail;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_detail.DpDetailModel;

public interface DpDetailListener {
    void onDetailLoaded(DpDetailModel response);
}
