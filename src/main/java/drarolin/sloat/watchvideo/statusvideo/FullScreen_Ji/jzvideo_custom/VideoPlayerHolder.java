package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.jzvideo_custom;

import cn.jzvd.Jzvd;

/**
 * The player that JZ holds as the current one (the one last started), or null.
 */
public class VideoPlayerHolder {

    public static VideoPlayer getCurrent() {
        if (Jzvd.CURRENT_JZVD instanceof VideoPlayer)
            return (VideoPlayer) Jzvd.CURRENT_JZVD;
        return null;
    }
}
