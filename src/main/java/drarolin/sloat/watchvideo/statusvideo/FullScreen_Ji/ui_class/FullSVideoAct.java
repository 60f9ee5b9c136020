/*
 * Plays the video URL given in the "video" extra full screen, using the "duration" extra as a
 * number passed to the player. initializePlayer builds the player and releasePlayer releases it, saving the play state and position. The
 * lifecycle calls that pair them depend on Util.SDK_INT: when it is above 23, onStart and onStop build and
 * release the player; otherwise onResume and onPause do. Tapping the exo_controller image closes
 * the screen.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.PlayerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import drarolin.sloat.watchvideo.statusvideo.R;

public class FullSVideoAct extends app.base.BaseActivity{

    private SimpleExoPlayer exoPlayer;
    private DefaultTrackSelector trackSelector;
    private boolean playWhenReady;
    private String videoUrl;
    /**
     * Parsed with Integer.parseInt in initializePlayer, so a missing or non-numeric value throws there;
     * releasePlayer replaces it with the position reached, where the next initializePlayer resumes.
     */
    private String duration;
    private DataSource.Factory dataSourceFactory;
    private BandwidthMeter bandwidthMeter;
    private PlayerView playerView;
    private ImageView controllerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_land_video);

        Bundle extras = getIntent().getExtras();
        videoUrl = extras.getString("video");
        duration = extras.getString("duration");
        setContentView(R.layout.act_fullscreen);
        playWhenReady = true;
        bandwidthMeter = new DefaultBandwidthMeter();
        // Created once and shared by every player that initializePlayer builds.
        dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener) bandwidthMeter);
        controllerView = (ImageView) findViewById(R.id.exo_controller);
    }

    /**
     * Builds a new player on every call and applies playWhenReady, which is the value saved by the
     * last releasePlayer.
     */
    private void initializePlayer() {
        playerView = (PlayerView) findViewById(R.id.video_view);
        playerView.requestFocus();
        trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());
        exoPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        playerView.setPlayer(exoPlayer);
        exoPlayer.setPlayWhenReady(playWhenReady);
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(Uri.parse(videoUrl));
        exoPlayer.seekTo(Integer.parseInt(duration));
        exoPlayer.prepare(mediaSource);
        exoPlayer.seekTo(Integer.parseInt(duration));

        controllerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * The play state and position are read before release, and both references are cleared so that onResume's
     * null check causes a rebuild.
     */
    private void releasePlayer() {
        if (exoPlayer != null) {
            duration = String.valueOf(exoPlayer.getCurrentPosition());
            playWhenReady = exoPlayer.getPlayWhenReady();
            exoPlayer.release();
            exoPlayer = null;
            trackSelector = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When Util.SDK_INT is above 23, onStart has normally built the player already, so this rebuilds
        // only if exoPlayer is still null.
        if ((Util.SDK_INT <= 23 || exoPlayer == null)) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }
}
