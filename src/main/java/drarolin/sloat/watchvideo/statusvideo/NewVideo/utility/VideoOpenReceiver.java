/*
 * Handles a broadcast carrying a serialized ModelVideo, a notification id and an action code. It
 * closes system dialogs, builds the video's file through ShareUtils, and asks another app to view
 * that file as audio or video. It then cancels the notification with the carried id. When no file
 * is built, nothing is opened and the notification stays.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.utility;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;

public class VideoOpenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Closes system dialogs, including the notification shade, before any viewer starts.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        ModelVideo modelVideo = (ModelVideo) intent.getSerializableExtra("model_video");
        // A missing action defaults to 0 and so opens as video, and a missing id cancels
        // notification 0.
        int id = intent.getIntExtra("id", 0);
        int action = intent.getIntExtra("action", 0);
        File file = ShareUtils.buildVideoFile(modelVideo);
        if (file != null) {
            Uri uri = Uri.fromFile(file);
            // Action 6 opens the file as audio, any other action as video.
            if (action == 6) {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                viewIntent.setDataAndType(uri, "audio/*");
                // The read grant lets the viewer open the URI; setFlags below replaces it,
                // leaving only the new-task flag.
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a receiver
                // context.
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A missing viewer app is only logged, so the notification is still cancelled
                // below.
                try {
                    context.startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                // MP4 is the only video type offered to the viewer.
                viewIntent.setDataAndType(uri, "video/mp4");
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        }
    }
}
