/*
 * Reads the Video and its list position from the intent, checks the liked list, and starts
 * playback with a thumbnail. It then raises the local view count, reports the view to the server
 * and writes the video to the watch history, in that order. The four counts and the like state are
 * kept in the held Video object and redrawn by showCounts after each change. Besides the view,
 * only likes reach the server (through VideoLoader); shares and downloads change only the local
 * counts.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import app.api.ApiClient;
import app.api.ApiService;
import cn.jzvd.Jzvd;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.CacheHelper;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.SettingsStore;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.VideoLoader;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.jzvideo_custom.VideoPlayer;
import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Video;
import drarolin.sloat.watchvideo.statusvideo.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays the "VIDEO" extra (the row at "position" of the caller's list) in landscape, counts the
 * view and records it in the watch history. Like (AddLikes), share and download change the
 * video's counts; the full-screen button continues it in FullSVideoAct. Back returns RESULT_OK
 * with BACK_FRAGMENT, position and the updated video as MODEl, which the watch history and the
 * liked list (opened with FromFav) read.
 */
public class LandscapeVideoAct extends BaseActivity {

    private Video video;
    private int position;
    /**
     * Like state for the current orientation's list; each tap flips it and VideoLoader saves the
     * change.
     */
    private boolean liked;
    private VideoPlayer player;
    private TextView countView;
    private ImageView likeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window so the player uses the full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_land_video);

        // The caller must put a Video under "VIDEO"; if that extra is missing, video is null and
        // the lines below throw. The position defaults to 0 and is only sent back in the result.
        video = (Video) getIntent().getSerializableExtra("VIDEO");
        position = getIntent().getIntExtra("position", 0);
        // Read only once, so a like changed on another screen while this one is open is not shown
        // here.
        liked = new VideoLoader(this).isLiked(video);

        player = (VideoPlayer) findViewById(R.id.landscape_player);
        countView = (TextView) findViewById(R.id.txtMessage);
        likeButton = (ImageView) findViewById(R.id.btnLike);
        ((TextView) findViewById(R.id.txtVideoTitle)).setText(video.getTitle());
        // SCREEN_NORMAL plays the video inline in the layout instead of in JZ's own full-screen
        // mode.
        player.setUp(video.getUrl(), video.getTitle(), Jzvd.SCREEN_NORMAL);
        // The thumbnail address is the "baseUrlImage" setting followed by the video's path.
        Glide.with(this).load(SettingsStore.getInstance().getString("baseUrlImage", "") + video.getPath()).into(player.thumbImageView);
        player.startVideo();

        // Target Report View For Count
        video.setViews(video.getViews() + 1);
        // Sends updateCount with 1 under the type "views". The callbacks only log, so the screen
        // shows the raised count whatever the server answers.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.updateCount(video.getId(), 1, "views").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("LandscapeVideoAct", "view counted");
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("LandscapeVideoAct", "view not counted: " + t.getMessage());
            }
        });
        // Runs after setViews, so the stored history entry already includes this view; an earlier
        // entry with the same id moves to the end.
        CacheHelper.addToWatchHistory(this, video);
        showCounts();

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with liked false and 10 likes, one tap makes liked true and likes 11,
                // and a second tap returns to false and 10. The local count changes even if the
                // AddLikes request later fails.
                liked = !liked;
                video.setLikes(video.getLikes() + (liked ? 1 : -1));
                // Rewrites the liked list for the current orientation and sends AddLikes with 1 or
                // 0.
                new VideoLoader(LandscapeVideoAct.this).setLiked(video, liked);
                showCounts();
            }
        });

        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, video.getTitle() + "\n" + video.getUrl());
                // The share count goes up as soon as the chooser opens, whether or not the user
                // picks a target.
                startActivity(Intent.createChooser(share, getString(R.string.app_name)));
                video.setShare(video.getShare() + 1);
                showCounts();
            }
        });

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(video.getUrl()));
                // The file is named from the id and extension in the public Downloads folder; for
                // example, id 42 with extension mp4 gives 42.mp4. The same video requested twice
                // asks for the same name.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, video.getId() + "." + video.getExtension());
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                Toast.makeText(LandscapeVideoAct.this, "Download started", Toast.LENGTH_SHORT).show();
                // Counted locally when the download is queued, not when it completes.
                video.setDownloads(video.getDownloads() + 1);
                showCounts();
            }
        });

        findViewById(R.id.btnFullScreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LandscapeVideoAct.this, FullSVideoAct.class);
                intent.putExtra("video", video.getUrl());
                // The current playback position goes to FullSVideoAct as a string under
                // "duration". pauseAll runs before the new screen starts, so the two players do
                // not play at the same time.
                intent.putExtra("duration", String.valueOf(player.getCurrentPositionWhenPlaying()));
                VideoPlayer.pauseAll();
                startActivity(intent);
            }
        });
    }

    /**
     * Redraws the four counts and picks the red or gray heart from liked; it is called after every
     * change, so the text and the icon always follow the Video object.
     */
    private void showCounts() {
        countView.setText(video.getViews() + " views  " + video.getLikes() + " likes  " + video.getShare() + " shares  " + video.getDownloads() + " downloads");
        likeButton.setImageResource(liked ? R.drawable.ic_heart_red : R.drawable.like_gray);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses whichever JZ player is current, so playback stops whenever this screen leaves the
        // foreground, including when FullSVideoAct opens.
        VideoPlayer.pauseAll();
    }

    @Override
    public void onBackPressed() {
        // Releases every player before finishing, so no video keeps playing behind the caller's
        // list.
        VideoPlayer.releaseAll();
        Intent intent = new Intent();
        intent.putExtra("BACK_FRAGMENT", "BACK_FRAGMENT");
        intent.putExtra("position", position);
        // The key is spelled "MODEl" exactly, and the caller must read it that way. RESULT_OK is
        // set only on this back path; leaving the screen any other way gives the caller the
        // default RESULT_CANCELED.
        intent.putExtra("MODEl", video);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.fun_app_b_enter, R.anim.fun_app_b_exit_fun_app);
    }
}
