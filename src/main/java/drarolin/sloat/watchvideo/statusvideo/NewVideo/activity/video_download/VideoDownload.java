/*
 * Lists the videos recorded as downloaded in the local store and lets the user open or delete
 * them. onCreate finds the views and sets up the toolbar. It then builds the adapter over the
 * videos list and starts the first load. loadVideos empties the list, shows the spinner, reads the
 * store on a background task and refills the list on the main thread, and swipe-to-refresh runs it
 * again. A confirmed delete removes the store row, the list entry and the file on disk.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_download;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;

import app.base.BaseActivity;
import app.feed.adapter.VideoAdapter;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_detail.ActivityVideoDetail;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.AppPrefs;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.TextViewCustom;
import drarolin.sloat.watchvideo.statusvideo.R;

public class VideoDownload extends BaseActivity {

    /**
     * The same list instance is held by the adapter, so it is only changed in place (clear,
     * addAll, remove) and followed by notifyDataSetChanged; assigning a new list would leave the
     * adapter showing the old one.
     */
    public ArrayList<ModelVideo> videos = new ArrayList<>();
    public VideoAdapter adapter;
    public FavoriteStore dbHelper;
    /**
     * Becomes true once the list is touched; this class never clears it.
     */
    public boolean isTouched;
    private LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    TextViewCustom emptyMessage;
    Toolbar toolbar;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_video_download);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewVideo);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefreshVideo);
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        emptyMessage = (TextViewCustom) findViewById(R.id.txtMessage);

        setupToolbar();
        setupRecyclerView();

    }


    public void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Downloads");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private void setupRecyclerView() {
        dbHelper = new FavoriteStore(this);
        new AppPrefs(this);
        adapter = new VideoAdapter(this, videos);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(this.adapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTouched = true;
                // Returning false leaves the touch to the RecyclerView, so scrolling and item
                // clicks still work.
                return false;
            }
        });
        this.adapter.setListener(new VideoAdapter.VideoActionListener() {
            @Override

            public void onItemClick(int position) {
                // position indexes videos directly, so it has to match the adapter's current
                // order.
                ModelVideo modelVideo = videos.get(position);
                Intent intent = new Intent(VideoDownload.this, ActivityVideoDetail.class);
                intent.putExtra("video_id", modelVideo);
                // The same ModelVideo goes under two keys; passing an object to putExtra means
                // ModelVideo must be Serializable or Parcelable.
                intent.putExtra("VideoListData", modelVideo);

                startActivity(intent);
                // Must come right after startActivity so the slide animation applies to this
                // transition.
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

            }

            @Override
            public void onDeleteClick(final int position, final ImageView imageView) {
                // position is captured when the delete icon is tapped and only used if YES is
                // pressed.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VideoDownload.this, R.style.AlertDialogCustom);

                alertDialogBuilder.setTitle("Delete");
                alertDialogBuilder
                        .setMessage("Are you sure you want to delete?")
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // The item is read before removal, since the position no longer
                                // points to it afterwards.
                                ModelVideo video = videos.get(position);
                                // The store row is removed before the list entry, keyed by the id
                                // as a string in the video_id column of fav_video.
                                dbHelper.deleteRecord(String.valueOf(video.getId()), "fav_video", "video_id");
                                videos.remove(position);
                                // Clearing the recycled pool and then notifying forces every row
                                // to rebind from the shortened list.
                                recyclerView.getRecycledViewPool().clear();
                                adapter.notifyDataSetChanged();
                                // Example: deleting the only video leaves size 0, so the message
                                // shows; loadVideos hides it again on the next refresh.
                                if (videos.isEmpty()) {
                                    emptyMessage.setVisibility(View.VISIBLE);
                                    emptyMessage.setText("You have no downloads");

                                }
                                // The file is handled after the store and list, so the row
                                // disappears even when no file exists; a null or missing file
                                // skips the delete and the media scan.
                                File videoFile = ShareUtils.buildVideoFile(video);
                                if (videoFile != null && videoFile.exists()) {
                                    videoFile.delete();
                                    ShareUtils.scanMediaFile(VideoDownload.this, videoFile);
                                }
                                // Shown whether or not a file was found on disk.
                                showToast("Deleted from downloads");


                            }
                        })
                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                alertDialogBuilder.show();

            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos();
            }
        });
        // Runs after the adapter and listeners are in place, so the first results have a list to
        // fill.
        loadVideos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }


    public void loadVideos() {
        // Hidden first so an earlier "no downloads" message does not stay visible during the
        // reload.
        emptyMessage.setVisibility(View.GONE);
        this.videos.clear();
        this.recyclerView.getRecycledViewPool().clear();
        // Clearing and notifying before the task starts empties the screen at once, so refreshed
        // results are not appended to old rows.
        adapter.notifyDataSetChanged();
        // Turned on by hand because the first load does not come from a swipe, and onPostExecute
        // turns it off.
        this.swipeRefresh.setRefreshing(true);
        new AsyncTask<Void, Void, ArrayList<ModelVideo>>() {
            @Override
            public ArrayList<ModelVideo> doInBackground(Void... params) {
                // Only reads the database; the list the adapter holds is filled on the main thread.
                return dbHelper.getDownloadedVideos();
            }

            @Override
            public void onPostExecute(ArrayList<ModelVideo> result) {
                super.onPostExecute(result);
                // Runs on the main thread, so the list, the spinner and the adapter can safely be
                // updated here.
                VideoDownload.this.videos.addAll(result);
                VideoDownload.this.swipeRefresh.setRefreshing(false);
                VideoDownload.this.recyclerView.getRecycledViewPool().clear();
                VideoDownload.this.adapter.notifyDataSetChanged();
                // Example: a store returning three videos logs "size :: 3" and keeps the message
                // hidden; zero shows it.
                Log.d("tag", "size :: " + VideoDownload.this.videos.size());
                if (videos.isEmpty()) {
                    emptyMessage.setVisibility(View.VISIBLE);
                    emptyMessage.setText("You have no downloads");

                }
            }
        }.execute();
    }
}
