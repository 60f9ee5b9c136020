package drarolin.sloat.watchvideo.statusvideo.NewVideo.utility;

/**
 * Reports download progress in percent and a final completion.
 */
public interface VideoCallback {
    void onDone();

    void onProgress(int percent);
}
