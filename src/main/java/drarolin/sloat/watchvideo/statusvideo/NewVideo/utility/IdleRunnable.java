/*
 * A package-private Runnable whose run method does nothing when invoked.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.utility;

final class IdleRunnable implements Runnable {
    @Override
    public void run() {
    }
}
