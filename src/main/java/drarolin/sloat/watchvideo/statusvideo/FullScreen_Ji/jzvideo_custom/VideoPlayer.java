package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.jzvideo_custom;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.PortraitsVideoAct;

/**
 * The JZ player of the video screens. releaseAll and pauseAll act on whichever player is playing;
 * a video watched to its end in the portrait feed counts towards the feed's coin progress (1 to 10).
 */
public class VideoPlayer extends JzvdStd {

    static int watchedCount = 0;

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void releaseAll() {
        Jzvd.releaseAllVideos();
    }

    public static void pauseAll() {
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (PortraitsVideoAct.instance != null && !PortraitsVideoAct.instance.isFinishing()) {
            watchedCount = watchedCount % 10 + 1;
            PortraitsVideoAct.instance.updateProgress(watchedCount);
        }
    }
}
