/*
 * Runs video downloads as AsyncTasks on AsyncTask's thread pool, so several can run at once, each
 * tracked in a static map under its video id string. startDownload registers the task and tells
 * the DownloadStartListener, so a screen can attach a VideoCallback, then launches it. The
 * background step streams the video URL into the file from ShareUtils.buildVideoFile. On the main
 * thread, onPostExecute drops the entry and, after success, records the video in the download
 * table, broadcasts it with the chosen action, and posts a notification whose Open action is a
 * broadcast to VideoOpenReceiver. cancelDownload removes and interrupts a task, whose partial file
 * is then deleted.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import drarolin.sloat.watchvideo.statusvideo.Model_cls.AppController;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * Downloads videos into ShareUtils.buildVideoFile, one task per video id (as a string), in the map
 * while it runs and reporting progress to its VideoCallback. When a file is complete
 * it is recorded in the download table, the share broadcast that BaseActivity listens for is sent
 * with the action the user chose, and a notification opens the file through VideoOpenReceiver.
 */
public class DownloadTracker {

    /**
     * Told when a download has been registered, so the screen can attach
     * its progress listener to the new task.
     */
    public interface DownloadStartListener {
        void onDownloadStarted(ModelVideo modelVideo);
    }

    private static HashMap<String, Download> downloads = new HashMap<>();
    private static DownloadStartListener startListener;

    public static HashMap<String, Download> getDownloads() {
        return downloads;
    }

    public static Download getDownload(String id) {
        return downloads.get(id);
    }

    public static boolean isDownloading(String id) {
        return downloads.containsKey(id);
    }

    public static void setDownloadStartListener(DownloadStartListener listener) {
        startListener = listener;
    }

    public static void startDownload(ModelVideo modelVideo, int action, FavoriteStore favoriteStore) {
        Download download = new Download(modelVideo, action, favoriteStore);
        // Stored before the listener call and the launch, so isDownloading and getDownload see the
        // task at once. A repeated id replaces the entry while the older task continues.
        downloads.put(String.valueOf(modelVideo.getId()), download);
        if (startListener != null) startListener.onDownloadStarted(modelVideo);
        download.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void cancelDownload(String id) {
        // AsyncTask calls onCancelled rather than onPostExecute for a cancelled task, so the entry
        // has to be removed here.
        Download download = downloads.remove(id);
        if (download != null) {
            download.cancel(true);
        }
    }

    public static class Download extends AsyncTask<Void, Integer, Boolean> {
        private ModelVideo modelVideo;
        private int action;
        private FavoriteStore favoriteStore;
        private VideoCallback progressListener;

        Download(ModelVideo modelVideo, int action, FavoriteStore favoriteStore) {
            this.modelVideo = modelVideo;
            this.action = action;
            this.favoriteStore = favoriteStore;
        }

        public void setProgressListener(VideoCallback progressListener) {
            this.progressListener = progressListener;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            File file = ShareUtils.buildVideoFile(modelVideo);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(modelVideo.getVideo()).openConnection();
                int length = connection.getContentLength();
                InputStream input = connection.getInputStream();
                OutputStream output = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // A long, so total * 100 stays exact past the int limit of about 21 MB.
                long total = 0;
                int count;
                while ((count = input.read(buffer)) != -1) {
                    // Checked after each read, so after a cancel one more chunk of up to 8192
                    // bytes may be read but is not written.
                    if (isCancelled()) break;
                    output.write(buffer, 0, count);
                    total += count;
                    // An unknown length (-1) sends no progress. For example, 5 MB of 20 MB gives
                    // 25.
                    if (length > 0) publishProgress((int) (total * 100 / length));
                }
                output.close();
                input.close();
                // A cancelled copy leaves a partial file, which is deleted here so it is not taken
                // for a finished download.
                if (isCancelled()) {
                    file.delete();
                    return false;
                }
                return true;
            } catch (Exception e) {
                Log.d("tag", "download failed :: " + e.getMessage());
                if (file != null) file.delete();
                return false;
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            if (progressListener != null) progressListener.onProgress(values[0]);
        }

        @Override
        public void onPostExecute(Boolean done) {
            String id = String.valueOf(modelVideo.getId());
            downloads.remove(id);
            if (done) {
                favoriteStore.addDownload(modelVideo);
                Context context = AppController.getAppContext();
                Intent share = new Intent("com.hk.allstatus2018.video.complete");
                share.setPackage(context.getPackageName());
                share.putExtra("action", action);
                share.putExtra("model_video", modelVideo);
                context.sendBroadcast(share);
                showNotification(context);
            }
            if (progressListener != null) progressListener.onDone();
        }

        private void showNotification(Context context) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26, and creating a channel that already
            // exists does not make a second one.
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel("video_download", "Downloads", NotificationManager.IMPORTANCE_DEFAULT));
            }
            Intent open = new Intent(context, VideoOpenReceiver.class);
            open.putExtra("model_video", modelVideo);
            open.putExtra("id", modelVideo.getId());
            open.putExtra("action", action);
            // The request code is the video id, so each video keeps its own PendingIntent and
            // FLAG_UPDATE_CURRENT refreshes its extras. FLAG_IMMUTABLE is required from API 31.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, modelVideo.getId(), open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "video_download")
                    .setSmallIcon(R.mipmap.ic_download_complete)
                    .setContentTitle(modelVideo.getName())
                    .setContentText("Download complete")
                    .setAutoCancel(true)
                    .addAction(R.mipmap.ic_download_complete, "Open", pendingIntent);
            // The notification id is also the video id, so downloading the same video again
            // replaces its notification instead of adding one.
            manager.notify(modelVideo.getId(), builder.build());
        }
    }
}
