package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_list;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.VideoListModel;

/**
 * Receives the parsed page of videos; the argument may be null when the server returns an error.
 */
public interface VideoListCallback {
    void onVideoListLoaded(VideoListModel videoListModel);
}
