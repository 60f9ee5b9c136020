package drarolin.sloat.watchvideo.statusvideo.NewVideo.utility;

/**
 * Reports progress per item and a final completion.
 */
public interface VideoCallback {
    void onDone();

    void onItem(int position);
}
