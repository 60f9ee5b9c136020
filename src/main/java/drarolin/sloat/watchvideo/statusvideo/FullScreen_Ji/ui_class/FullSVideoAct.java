/*
 * Plays the video URL given in the "video" extra full screen, using the "duration" extra as a
 * number passed to the player. p builds the player and q releases it, saving the play state. The
 * lifecycle calls that pair them depend on g0.a: when it is above 23, onStart and onStop build and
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

import e.d.a.a.j0;
import e.d.a.a.k0;
import e.d.a.a.l;
import e.d.a.a.p0.e_2;
import e.d.a.a.t0.u;
import e.d.a.a.v0.c_2;
import e.d.a.a.w0.e0;
import e.d.a.a.w0.f_2;
import e.d.a.a.w0.k_2;
import e.d.a.a.w0.p;
import e.d.a.a.w0.r;
import e.d.a.a.x0.g0;

import drarolin.sloat.watchvideo.statusvideo.R;

public class FullSVideoAct extends BaseAct{

    private j0 exoPlayer;
    private c_2 player;
    private boolean playWhenReady;
    private String videoUrl;
    /**
     * Parsed with Integer.parseInt in both p and q, so a missing or non-numeric value throws
     * there.
     */
    private String duration;
    private k_2.a dataSourceFactory;
    private f_2 bandwidthMeter;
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
        bandwidthMeter = new p();
        // Created once and shared by every player that p builds.
        dataSourceFactory = new r(this, g0.a(this, "mediaPlayerSample"), (e0) bandwidthMeter);
        new k0.c_2();
        controllerView = (ImageView) findViewById(R.id.exo_controller);
    }

    /**
     * Builds a new player on every call and applies playWhenReady, which is the value saved by the
     * last q.
     */
    private void p() {
        playerView = (PlayerView) findViewById(R.id.video_view);
        playerView.requestFocus();
        player = new c_2(new e.d.a.a.v0.a.a_2(bandwidthMeter));
        exoPlayer = l.a(this, player);
        playerView.setPlayer(exoPlayer);
        exoPlayer.a(playWhenReady);
        u mediaSource = new u(Uri.parse(videoUrl), dataSourceFactory, new e_2(),  null,null);
        exoPlayer.a((long) Integer.parseInt(duration));
        exoPlayer.a(mediaSource);
        exoPlayer.a((long) Integer.parseInt(duration));

        controllerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * The play state is read before release, and both references are cleared so that onResume's
     * null check causes a rebuild.
     */
    private void q() {
        if (exoPlayer != null) {
            exoPlayer.a((long) Integer.parseInt(duration));
            playWhenReady = exoPlayer.k();
            exoPlayer.a();
            exoPlayer = null;
            player = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (g0.a > 23) {
            p();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When g0.a is above 23, onStart has normally built the player already, so this rebuilds
        // only if exoPlayer is still null.
        if ((g0.a <= 23 || exoPlayer == null)) {
            p();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (g0.a <= 23) {
            q();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (g0.a > 23) {
            q();
        }
    }
}
