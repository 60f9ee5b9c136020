/*
 * Runs DP image downloads as AsyncTasks tracked in a static map keyed by the DP id string.
 * startDownload registers the task and tells the single DownloadCallback, so a screen can fetch
 * the task with getDownload and attach a VideoCallback; it then starts the task. The background
 * step streams the image URL into the file from ShareUtils.buildDpFile. On the main thread,
 * onPostExecute drops the map entry and, after success, stores the item as a download and sends
 * the completion broadcast with the chosen action. Tasks started with execute() run one after
 * another on AsyncTask's serial executor.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.utility;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import drarolin.sloat.watchvideo.statusvideo.Model_cls.AppController;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;

/**
 * Downloads DP images, one task per DP id (as a string). A task is in the map while it runs,
 * reports progress to its VideoCallback, records the DP in the download table when done and then
 * sends the DP share broadcast that BaseActivity's receiver handles.
 */
public class DownloadManager {

    /**
     * Told when a download has been registered, so the screen can attach its progress listener
     * to the new task.
     */
    public interface DownloadCallback {
        void onDownloadStarted(DpItem item);
    }

    /**
     * Static, so it outlives any screen. It is written by startDownload, cancelDownload and
     * onPostExecute, and onPostExecute runs on the main thread.
     */
    private static HashMap<String, DownloadTask> downloads = new HashMap<>();
    private static DownloadCallback downloadCallback;

    // One callback at a time: each call replaces the one before.
    public static void setDownloadCallback(DownloadCallback callback) {
        downloadCallback = callback;
    }

    public static HashMap<String, DownloadTask> getDownloads() {
        return downloads;
    }

    public static DownloadTask getDownload(String id) {
        return downloads.get(id);
    }

    public static boolean isDownloading(String id) {
        return downloads.containsKey(id);
    }

    public static void startDownload(DpItem item, int action, FavoriteStore favoriteStore) {
        DownloadTask task = new DownloadTask(item, action, favoriteStore);
        // The task is registered before the callback and execute(), so isDownloading is already
        // true and getDownload finds the task when onDownloadStarted runs. A second start for the
        // same id replaces the entry, and whichever task finishes first then removes the id.
        downloads.put(String.valueOf(item.getId()), task);
        if (downloadCallback != null)
            downloadCallback.onDownloadStarted(item);
        task.execute();
    }

    /**
     * Stops the task and forgets it; no completion, record or broadcast follows.
     */
    public static void cancelDownload(String id) {
        // A cancelled AsyncTask gets onCancelled rather than onPostExecute, so this is the only
        // removal such a task gets.
        DownloadTask task = downloads.remove(id);
        if (task != null)
            task.cancel(true);
    }

    public static class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
        DpItem item;
        int action;
        FavoriteStore favoriteStore;
        VideoCallback listener;

        DownloadTask(DpItem item, int action, FavoriteStore favoriteStore) {
            this.item = item;
            this.action = action;
            this.favoriteStore = favoriteStore;
        }

        public void setListener(VideoCallback listener) {
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            File file = ShareUtils.buildDpFile(item);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(item.getImage()).openConnection();
                int length = connection.getContentLength();
                InputStream input = connection.getInputStream();
                OutputStream output = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int total = 0;
                int count;
                // isCancelled is checked before each read, so after a cancel the copy ends once
                // the chunk in progress has been written.
                while (!isCancelled() && (count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    total += count;
                    // getContentLength gives -1 when the size is unknown, and then no progress is
                    // sent. For example, 8192 of 32768 bytes gives 25.
                    if (length > 0)
                        publishProgress(total * 100 / length);
                }
                output.close();
                input.close();
                if (isCancelled())
                    file.delete();
                return !isCancelled();
            } catch (Exception e) {
                Log.d("tag", "dp download failed :: " + e.getMessage());
                if (file != null)
                    file.delete();
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (listener != null)
                listener.onProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean done) {
            downloads.remove(String.valueOf(item.getId()));
            if (done) {
                favoriteStore.addDownload(item);
                Context context = AppController.getAppContext();
                Intent intent = new Intent("com.hk.allstatus2018.dp.complete");
                intent.setPackage(context.getPackageName());
                intent.putExtra("action", action);
                intent.putExtra("model_dp", item);
                context.sendBroadcast(intent);
            }
            if (listener != null)
                listener.onDone();
        }
    }
}
