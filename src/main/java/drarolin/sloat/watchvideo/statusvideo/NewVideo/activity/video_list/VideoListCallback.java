package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_list;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.VideoListModel;

/**
 * Receives the parsed page of videos; the argument is null when the server returns an error or the request fails.
 */
public interface VideoListCallback {
    void onVideoListLoaded(VideoListModel videoListModel);
}
