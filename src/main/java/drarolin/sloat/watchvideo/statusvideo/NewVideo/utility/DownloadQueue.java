/*
 * Runs joke image downloads as AsyncTasks held in a static map keyed by the joke id string.
 * enqueue stores the task, lets the single DownloadQueueListener fetch it through getDownload to
 * set a VideoCallback, and starts it on AsyncTask's serial executor, so tasks run one at a time.
 * The background step copies the image URL into the file from ShareUtils.buildJokeFile. On the
 * main thread, onPostExecute removes the entry and, on success, records the download and
 * broadcasts the chosen action with the item.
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
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;

/**
 * Downloads joke images, one task per joke id (as a string). A task is in the queue while it runs,
 * reports progress to its VideoCallback, records the joke in the download table when done and then
 * sends the jokes share broadcast that BaseActivity's receiver handles.
 */
public class DownloadQueue {

    /**
     * Told when a download is added, so the screen can attach its callback to the new task.
     */
    public interface DownloadQueueListener {
        void onQueueUpdated(JokesItem item);
    }

    /**
     * An id stays here from enqueue until its task's onPostExecute, whether the download succeeded
     * or failed.
     */
    private static HashMap<String, DownloadTask> tasks = new HashMap<>();
    private static DownloadQueueListener listener;

    public static void setListener(DownloadQueueListener queueListener) {
        listener = queueListener;
    }

    public static HashMap<String, DownloadTask> getDownloads() {
        return tasks;
    }

    public static DownloadTask getDownload(String id) {
        return tasks.get(id);
    }

    public static boolean isDownloading(String id) {
        return tasks.containsKey(id);
    }

    public static void enqueue(JokesItem item, int action, FavoriteStore favoriteStore) {
        DownloadTask task = new DownloadTask(item, action, favoriteStore);
        // The task is put in before the listener call and execute(), so onQueueUpdated can already
        // find it by id. Enqueueing the same id again overwrites the entry while the older task
        // keeps running.
        tasks.put(String.valueOf(item.getId()), task);
        if (listener != null)
            listener.onQueueUpdated(item);
        task.execute();
    }

    public static class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
        JokesItem item;
        int action;
        FavoriteStore favoriteStore;
        VideoCallback callback;

        DownloadTask(JokesItem item, int action, FavoriteStore favoriteStore) {
            this.item = item;
            this.action = action;
            this.favoriteStore = favoriteStore;
        }

        public void setCallback(VideoCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            File file = ShareUtils.buildJokeFile(item);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(item.getImage()).openConnection();
                int length = connection.getContentLength();
                InputStream input = connection.getInputStream();
                OutputStream output = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int total = 0;
                int count;
                // The copy runs to the end of the stream, with at most one progress update per
                // 4096-byte chunk read.
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    total += count;
                    // Progress is a percent of a known length: for example, 1024 of 4096 bytes
                    // gives 25. A length of -1 (unknown) sends no updates.
                    if (length > 0)
                        publishProgress(total * 100 / length);
                }
                output.close();
                input.close();
                return true;
            } catch (Exception e) {
                Log.d("tag", "jokes download failed :: " + e.getMessage());
                // Deletes the partial file, so a failed download leaves nothing at the share path.
                if (file != null)
                    file.delete();
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (callback != null)
                callback.onProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean done) {
            tasks.remove(String.valueOf(item.getId()));
            if (done) {
                favoriteStore.addDownload(item);
                Context context = AppController.getAppContext();
                Intent intent = new Intent("com.hk.allstatus2018.jokes.complete");
                intent.setPackage(context.getPackageName());
                intent.putExtra("action", action);
                intent.putExtra("model_jokes", item);
                context.sendBroadcast(intent);
            }
            // onDone fires after success and failure alike, and after the record and broadcast on
            // success.
            if (callback != null)
                callback.onDone();
        }
    }
}
