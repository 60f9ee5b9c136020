/*
 * Shows one video's detail screen: it plays the video from a local copy or by streaming, fills a
 * coin ring for fifteen seconds once playback is prepared, and offers favorite, download, cancel
 * and share actions. onCreate binds the views and the model, then initVideoView picks the media
 * source and calls setupButtons, which wires the action buttons and hooks DownloadTracker progress
 * to the on-screen bar. Each download or share tap goes through downloadVideo, which checks
 * storage permission and then either starts a download or hands an existing file to ShareUtils. A
 * permission result re-enters downloadVideo with the same code. The clickLocked flag, shared by
 * all those buttons, drops repeat taps.
 */
package drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.video_detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.github.clans.fab.FloatingActionButton;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.base.BaseActivity;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.AppController;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.CircleProgressBar;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.CoinManager;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.DownloadTracker;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.FavoriteStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.SettingsStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.VideoCallback;
import drarolin.sloat.watchvideo.statusvideo.R;

public class ActivityVideoDetail extends BaseActivity {
    CircularProgressBar downloadProgressBar;
    public ModelVideo modelVideo;
    /**
     * Last orientation band seen by the orientation listener: 1 after a near-portrait reading, 0
     * otherwise. It starts at 0, so the first near-portrait reading flips it to 1.
     */
    public int orientationState;
    /**
     * Shared by every download and share button. A tap sets it and releaseClickLock clears it
     * later, and while it is true a tap on any of those buttons is ignored, not just the one that
     * was pressed.
     */
    public boolean clickLocked = false;
    ImageView backButton;
    ImageView instagramButton;
    ImageView facebookButton;
    ImageView cancelDownloadButton;
    ImageView downloadButton;
    FrameLayout progressLayout;
    ImageView favoriteButton;
    ImageView whatsappButton;
    TextView nameText;
    TextView viewCountText;
    ImageView thumbImage;
    VideoView videoView;
    LinearLayout adContainer;
    ImageView shareButton;

    /**
     * Created each time playback is prepared through initVideoView. onDestroy cancels it only if
     * one was created.
     */
    CountDownTimer coinTimer;
    OrientationEventListener orientationListener;
    /**
     * Counts timer callbacks that drive the coin progress ring: one per tick and one more on
     * finish.
     */
    int tickCount = 0;
    private FavoriteStore favoriteStore;
    SettingsStore settingsStore;
    private CircleProgressBar pointProgressBar;
    private FloatingActionButton floatingActionButton;

    /**
     * Runs a 15-second countdown that ticks once per second and fills the coin ring as it goes. On
     * finish it sets the ring to full, swaps the button icon, credits 10 coins to both the local
     * reward_coins setting and CoinManager, and raises the stored video count by one.
     */
    private void startProgressTimer() {
        this.pointProgressBar.setProgress(0);
        // Each onTick adds one to tickCount and turns it into a percentage of 15. After 3 ticks
        // the ring shows 3 * 100 / 15 = 20, and integer division truncates, so 4 ticks give 26,
        // not 26.67.
        this.coinTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onFinish() {
                ActivityVideoDetail.this.tickCount++;
                ActivityVideoDetail.this.pointProgressBar.setProgress(100);
                Log.e("jshja", "CoinAdded: ");
                ActivityVideoDetail.this.floatingActionButton.setImageResource(R.drawable.iconcoin_true);
                ActivityVideoDetail.this.floatingActionButton.setPadding(15, 15, 15, 15);
                Toast.makeText(ActivityVideoDetail.this, "You get 10 coins.", Toast.LENGTH_SHORT).show();
                // Read, add, write: a stored 30 becomes 40, and with nothing stored the default 0
                // gives 10.
                ActivityVideoDetail.this.settingsStore.putInt("reward_coins", ActivityVideoDetail.this.settingsStore.getInt("reward_coins", 0) + 10);
                CoinManager.addCoins(10);
                // The video count is kept as a string, so it is parsed, incremented and written
                // back. A stored value that is not a whole number makes parseInt throw
                // NumberFormatException inside the timer callback.
                CoinManager.putString("videoCount", String.valueOf(Integer.parseInt(CoinManager.getVideoCount()) + 1));
                new AdManager.ExitDialog(ActivityVideoDetail.this, null);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Log.v("Log_tag", "Tick of Progress" + ActivityVideoDetail.this.tickCount + millisUntilFinished);
                ActivityVideoDetail.this.tickCount++;
                ActivityVideoDetail.this.pointProgressBar.setProgress((ActivityVideoDetail.this.tickCount * 100) / 15);
            }
        };
        this.coinTimer.start();
    }

    private void loadThumbnail() {
        // Loads through Glide's application-scoped request manager, so the image request is not
        // tied to this activity's lifecycle.
        Glide.with(AppController.getInstance()).load(this.modelVideo.getThumb()).into(this.thumbImage);
    }

    public void downloadVideo(final int downloadType) {
        // Both checks must pass. A false from the permission check means a request or dialog is
        // now showing, and onRequestPermissionsResult calls back in with the same request code.
        if (checkStoragePermission(this, downloadType) && ShareUtils.checkAppInstalled(this, downloadType)) {
            // Keyed by the video id as a string, as every DownloadTracker lookup in this class is.
            // A tap while that download is still running only shows a toast.
            if (DownloadTracker.isDownloading(String.valueOf(this.modelVideo.getId()))) {
                showToast("Please wait until video download");
                return;
            }
            File videoFile = ShareUtils.buildVideoFile(this.modelVideo);
            // With no local file, start the download and show progress at 0. The download type is
            // passed along, and sharing happens only once a file exists.
            if (videoFile == null || !videoFile.exists()) {
                DownloadTracker.startDownload(this.modelVideo, downloadType, this.favoriteStore);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.downloadProgressBar.setProgress(0.0F);
                return;
            }
            // Reached only when the local file exists. downloadType tells ShareUtils which of the
            // button actions to carry out.
            ShareUtils.shareVideo(this, downloadType, this.modelVideo);
        }
    }

    /**
     * Clears clickLocked after delayMillis milliseconds on the main thread. It is paired with the
     * check in each share/download click handler to drop rapid repeat taps.
     */
    public void releaseClickLock(int delayMillis) {
        // Every caller is a click handler, so this no-argument Handler binds to the main looper
        // and the flag is only changed on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityVideoDetail.this.clickLocked = false;
            }
        }, delayMillis);
    }

    @Override
    public void onBackPressed() {
        new AdManager.ExitDialog(this).show();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        setContentView(R.layout.activity_video_detail);
        this.settingsStore = new SettingsStore(this);
        this.pointProgressBar = (CircleProgressBar) findViewById(R.id.mPointProgreesbar);
        this.adContainer = (LinearLayout) findViewById(R.id.ad_view);
        new AdManager.BannerAdLoader(this, this.adContainer);
        this.floatingActionButton = (FloatingActionButton) findViewById(R.id.mFloatingAction);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.nameText = (TextView) findViewById(R.id.video_detail_tv_name);
        this.viewCountText = (TextView) findViewById(R.id.video_detail_tv_viewcount);
        this.thumbImage = (ImageView) findViewById(R.id.imageViewThumbDetails);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityVideoDetail.this.onBackPressed();
            }
        });
        this.downloadButton = (ImageView) findViewById(R.id.video_detail_iv_download);
        this.cancelDownloadButton = (ImageView) findViewById(R.id.imgCancelDownload);
        this.progressLayout = (FrameLayout) findViewById(R.id.layoutProgress);
        this.shareButton = (ImageView) findViewById(R.id.video_detail_iv_share);
        this.instagramButton = (ImageView) findViewById(R.id.video_detail_iv_insta);
        this.facebookButton = (ImageView) findViewById(R.id.video_detail_iv_fb);
        this.whatsappButton = (ImageView) findViewById(R.id.video_detail_iv_whatsapp);
        this.downloadProgressBar = (CircularProgressBar) findViewById(R.id.progressBarDownload);
        this.favoriteButton = (ImageView) findViewById(R.id.video_detail_iv_fav);
        // Toggles the favorite state. If the id is in the Favorite_Video table, the row is deleted
        // and the icon goes blank; otherwise the whole model is added and the icon fills. It reads
        // favoriteStore and modelVideo at tap time, and both are assigned further down in
        // onCreate.
        this.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityVideoDetail.this.favoriteStore.exists(String.valueOf(ActivityVideoDetail.this.modelVideo.getId()), "Favorite_Video", "video_id")) {
                    ActivityVideoDetail.this.favoriteStore.deleteRecord(String.valueOf(ActivityVideoDetail.this.modelVideo.getId()), "Favorite_Video", "video_id");
                    ActivityVideoDetail.this.showToast("Removed From Favorite !!");
                    ActivityVideoDetail.this.favoriteButton.setImageResource(R.drawable.ic_fav_blank);
                    return;
                }
                ActivityVideoDetail.this.favoriteStore.addFavorite(ActivityVideoDetail.this.modelVideo);
                ActivityVideoDetail.this.favoriteButton.setImageResource(R.drawable.ic_fav_fill);
                ActivityVideoDetail.this.showToast("Added To Favorite !!");
            }
        });
        // A restored bundle takes priority over the launching intent when reading the video_id
        // entry.
        if (bundle != null) {
            this.modelVideo = (ModelVideo) bundle.getSerializable("video_id");
        } else {
            this.modelVideo = (ModelVideo) getIntent().getSerializableExtra("video_id");
        }
        // Must exist before initVideoView runs, because initVideoView queries it for the favorite
        // icon and setupButtons uses it to record downloads.
        this.favoriteStore = new FavoriteStore(this);
        // Replaces the model read just above with the intent's VideoListData extra, so the rest of
        // the screen uses that extra. If it is absent, the model is null and initVideoView stops
        // after showing the player.
        this.modelVideo = (ModelVideo) getIntent().getSerializableExtra("VideoListData");
        // Assigns the videoView field, so it has to run before the error and completion listeners
        // below are set on it.
        initVideoView();
        this.videoView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(Exception exception) {
                exception.printStackTrace();
                Toast.makeText(ActivityVideoDetail.this.getApplicationContext(), "Failed to play video", Toast.LENGTH_SHORT).show();
                ActivityVideoDetail.this.onBackPressed();
                return false;
            }
        });
        // Reacts only when the sensor angle crosses between the near-portrait band and the rest,
        // and both crossings request SCREEN_ORIENTATION_USER. Example: with state 0, a reading of
        // 20 sets state 1; a later reading of 90 sets it back to 0. Repeated readings inside one
        // band do nothing.
        orientationListener = new OrientationEventListener(getApplicationContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                boolean isNearPortrait = ActivityVideoDetail.this.isNearPortrait(orientation);
                if (!isNearPortrait && ActivityVideoDetail.this.orientationState == 1) {
                    ActivityVideoDetail.this.orientationState = 0;
                    ActivityVideoDetail.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                } else if (isNearPortrait && ActivityVideoDetail.this.orientationState == 0) {
                    ActivityVideoDetail.this.orientationState = 1;
                    ActivityVideoDetail.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
            }
        };
        // On devices where the sensor cannot report orientation, the listener is never enabled;
        // onDestroy disables it either way.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        // When playback ends, the thumbnail comes back in place of the player, and the thumbnail's
        // click handler from setupButtons replays the video.
        this.videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                ActivityVideoDetail.this.thumbImage.setVisibility(View.VISIBLE);
                ActivityVideoDetail.this.videoView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the player's resources, the coin timer and the orientation listener before
        // the activity goes away.
        this.videoView.release();
        if (this.coinTimer != null) {
            this.coinTimer.cancel();
        }
        this.orientationListener.disable();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home button goes through the same exit path as the back key, and the item is
        // still passed on to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is reused as the download type, so granting permission resumes the same
        // download or share that asked for it.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            downloadVideo(requestCode);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Stores the model under video_id, the key onCreate reads from a restored bundle.
        bundle.putSerializable("video_id", this.modelVideo);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Binds the model into the screen and chooses the media source. While a download for this id
     * is running, or when the local file is missing or zero length, it streams the remote address;
     * otherwise it plays the local file. With a null model it only swaps the thumbnail for the
     * player and wires no buttons.
     */
    public void initVideoView() {
        this.videoView = (VideoView) findViewById(R.id.video_view);
        this.thumbImage.setVisibility(View.GONE);
        this.videoView.setVisibility(View.VISIBLE);
        if (this.modelVideo != null) {
            // The favorite icon shows whether the id is already stored in the Favorite_Video
            // table.
            if (this.favoriteStore.exists(String.valueOf(this.modelVideo.getId()), "Favorite_Video", "video_id")) {
                this.favoriteButton.setImageResource(R.drawable.ic_fav_fill);
            } else {
                this.favoriteButton.setImageResource(R.drawable.ic_fav_blank);
            }
            loadThumbnail();
            this.viewCountText.setText(this.modelVideo.getViewCounter() + " views");
            this.nameText.setText(this.modelVideo.getName().toString());
            String video;
            // Reopening the screen during a download shows the progress overlay at once. The bar
            // itself is bound later, when setupButtons calls bindDownloadProgress.
            if (DownloadTracker.isDownloading(String.valueOf(this.modelVideo.getId()))) {
                this.progressLayout.setVisibility(View.VISIBLE);
            }
            File videoFile = ShareUtils.buildVideoFile(this.modelVideo);
            Uri videoUri;
            if (DownloadTracker.isDownloading(String.valueOf(this.modelVideo.getId())) || videoFile == null || !videoFile.exists() || videoFile.length() <= 0) {
                // Stream from the server, URL-encoding only the file name part
                String fileName = this.modelVideo.getVideo().substring(this.modelVideo.getVideo().lastIndexOf('/') + 1);
                // Splits at the last slash and leaves the folder part untouched. For a video
                // string ending in /dir/my clip.mp4, fileName is my clip.mp4, which encodes to
                // my+clip.mp4 and then to my%20clip.mp4. A string with no slash makes this
                // substring throw, since lastIndexOf returns -1.
                String folderUrl = this.modelVideo.getVideo().substring(0, this.modelVideo.getVideo().lastIndexOf("/"));
                try {
                    // Form encoding writes a space as "+", which a path takes literally.
                    video = folderUrl + "/" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    video = this.modelVideo.getVideo();
                }
                videoUri = Uri.parse(video);
                Log.d("myVideoPathDecoded", video);
            } else {
                // A local file needs no encoding; its path becomes a file Uri directly.
                videoUri = Uri.fromFile(videoFile);
            }
            this.videoView.setMedia(videoUri);
            this.videoView.requestFocus();
            this.videoView.setDrawingCacheBackgroundColor(getResources().getColor(R.color.colorPrimary));
            this.videoView.setMeasureBasedOnAspectRatioEnabled(true);
            this.videoView.setScaleType(ScaleType.FIT_CENTER);
            // Coins are earned only through this listener. The replay path in the thumbnail click
            // sets a listener that starts playback without the timer.
            this.videoView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {
                    ActivityVideoDetail.this.videoView.start();
                    ActivityVideoDetail.this.startProgressTimer();
                }
            });
            // Buttons are wired only once a model exists, since every handler reads modelVideo.
            setupButtons();
        }
    }

    /**
     * Attaches this screen to a running download of the current video, if DownloadTracker holds
     * one under its id, and shows the progress overlay. It is called from setupButtons and
     * whenever DownloadTracker reports that a download has started.
     */
    public void bindDownloadProgress() {
        if (DownloadTracker.getDownloads() != null && DownloadTracker.getDownloads().size() > 0 && DownloadTracker.getDownloads().containsKey(String.valueOf(this.modelVideo.getId()))) {
            this.progressLayout.setVisibility(View.VISIBLE);
            DownloadTracker.getDownload(String.valueOf(this.modelVideo.getId())).setProgressListener(new VideoCallback() {
                @Override
                public void onProgress(int progress) {
                    // Updates are dropped while the overlay is hidden, so a progress report that
                    // arrives after a cancel has hidden it does not move the bar.
                    if (ActivityVideoDetail.this.progressLayout.getVisibility() == View.VISIBLE) {
                        ActivityVideoDetail.this.downloadProgressBar.setProgress(progress);
                    }
                }

                @Override
                public void onDone() {
                    Log.d("tag", "on finish called" + ActivityVideoDetail.this.progressLayout.getVisibility());
                    // On completion the overlay is hidden and setupButtons runs again, which sets
                    // the download icon from whether the finished file now exists.
                    ActivityVideoDetail.this.progressLayout.setVisibility(View.GONE);
                    ActivityVideoDetail.this.setupButtons();
                }
            });
        }
    }

    /**
     * Sets the download icon from whether the local file exists, then binds every action button
     * again, so each call replaces the earlier listeners. When the file exists but the id is not
     * in the fav_video table, the video is recorded there through addDownload; that table is
     * separate from the Favorite_Video table used for favorites.
     */
    public void setupButtons() {
        File videoFile = ShareUtils.buildVideoFile(this.modelVideo);
        if (videoFile == null || !videoFile.exists()) {
            Log.d("tag", "on finish called 2 ");
            this.downloadButton.setImageResource(R.mipmap.ic_download);
        } else {
            Log.d("tag", "on finish called 1 ");
            if (this.favoriteStore.exists(String.valueOf(this.modelVideo.getId()), "fav_video", "video_id")) {
                this.downloadButton.setImageResource(R.mipmap.ic_download_complete);
            } else {
                this.downloadButton.setImageResource(R.mipmap.ic_download_complete);
                this.favoriteStore.addDownload(this.modelVideo);
            }
        }
        this.downloadButton.setBackgroundResource(ShareUtils.getSelectableBorderlessBackground(this));
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download button frees the lock after 500 ms, and the buttons below wait 2000
                // ms. The codes passed to downloadVideo are 0 here, 1 for whatsappButton, 3 for
                // facebookButton, 2 for instagramButton and 6 for shareButton.
                if (!ActivityVideoDetail.this.clickLocked) {
                    ActivityVideoDetail.this.clickLocked = true;
                    ActivityVideoDetail.this.downloadVideo(0);
                    ActivityVideoDetail.this.releaseClickLock(500);
                }
            }
        });
        this.whatsappButton.setBackgroundResource(ShareUtils.getSelectableBorderlessBackground(this));
        this.whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ActivityVideoDetail.this.clickLocked) {
                    ActivityVideoDetail.this.clickLocked = true;
                    ActivityVideoDetail.this.downloadVideo(1);
                    ActivityVideoDetail.this.releaseClickLock(2000);
                }
            }
        });
        this.facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ActivityVideoDetail.this.clickLocked) {
                    ActivityVideoDetail.this.clickLocked = true;
                    ActivityVideoDetail.this.downloadVideo(3);
                    ActivityVideoDetail.this.releaseClickLock(2000);
                }
            }
        });
        this.instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ActivityVideoDetail.this.clickLocked) {
                    ActivityVideoDetail.this.clickLocked = true;
                    ActivityVideoDetail.this.downloadVideo(2);
                    ActivityVideoDetail.this.releaseClickLock(2000);
                }
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ActivityVideoDetail.this.clickLocked) {
                    ActivityVideoDetail.this.clickLocked = true;
                    ActivityVideoDetail.this.downloadVideo(6);
                    ActivityVideoDetail.this.releaseClickLock(2000);
                }
            }
        });
        this.cancelDownloadButton.setBackgroundResource(ShareUtils.getSelectableBorderlessBackground(this));
        this.cancelDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while a download is running. It cancels it, hides and zeroes the
                // overlay, deletes any file already written so the icon returns to the
                // not-downloaded state, then rebinds the buttons.
                if (DownloadTracker.isDownloading(String.valueOf(ActivityVideoDetail.this.modelVideo.getId()))) {
                    DownloadTracker.cancelDownload(String.valueOf(ActivityVideoDetail.this.modelVideo.getId()));
                    ActivityVideoDetail.this.progressLayout.setVisibility(View.GONE);
                    ActivityVideoDetail.this.downloadProgressBar.setProgress(0.0F);
                    File videoFile = ShareUtils.buildVideoFile(ActivityVideoDetail.this.modelVideo);
                    if (videoFile != null && videoFile.exists()) {
                        videoFile.delete();
                    }
                    ActivityVideoDetail.this.setupButtons();
                }
            }
        });
        this.thumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replays from the start: the player is reset, and the source is chosen by the
                // same rules as in initVideoView.
                if (ActivityVideoDetail.this.videoView.isPlaying()) {
                    ActivityVideoDetail.this.videoView.pause();
                }
                Uri videoUri;
                ActivityVideoDetail.this.videoView.reset();
                ActivityVideoDetail.this.thumbImage.setVisibility(View.GONE);
                ActivityVideoDetail.this.videoView.setVisibility(View.VISIBLE);
                File videoFile = ShareUtils.buildVideoFile(ActivityVideoDetail.this.modelVideo);
                if (DownloadTracker.isDownloading(String.valueOf(ActivityVideoDetail.this.modelVideo.getId())) || videoFile == null || !videoFile.exists() || videoFile.length() <= 0) {
                    String fileName = ActivityVideoDetail.this.modelVideo.getVideo().substring(ActivityVideoDetail.this.modelVideo.getVideo().lastIndexOf('/') + 1);
                    String folderUrl = ActivityVideoDetail.this.modelVideo.getVideo().substring(0, ActivityVideoDetail.this.modelVideo.getVideo().lastIndexOf("/"));
                    String video;
                    try {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(folderUrl);
                        stringBuilder.append("/");
                        stringBuilder.append(URLEncoder.encode(fileName, "UTF-8").replace("+", "%20"));
                        video = stringBuilder.toString();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        video = ActivityVideoDetail.this.modelVideo.getVideo();
                    }
                    videoUri = Uri.parse(video);
                    Log.d("myVideoPathDecoded", video);
                } else {
                    videoUri = Uri.fromFile(videoFile);
                }
                ActivityVideoDetail.this.videoView.setMedia(videoUri);
                ActivityVideoDetail.this.videoView.setDrawingCacheBackgroundColor(ActivityVideoDetail.this.getResources().getColor(R.color.colorPrimary));
                ActivityVideoDetail.this.videoView.setMeasureBasedOnAspectRatioEnabled(true);
                ActivityVideoDetail.this.videoView.setScaleType(ScaleType.FIT_CENTER);
                ActivityVideoDetail.this.videoView.setOnPreparedListener(new OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        ActivityVideoDetail.this.videoView.start();
                    }
                });
            }
        });
        // Rebinds progress whenever a download starts. This listener replaces any previously
        // set one.
        DownloadTracker.setDownloadStartListener(new DownloadTracker.DownloadStartListener() {
            @Override
            public void onDownloadStarted(ModelVideo modelVideo) {
                ActivityVideoDetail.this.bindDownloadProgress();
            }
        });
        // Also binds right away, for a download that was already running when the screen opened or
        // the buttons were refreshed.
        bindDownloadProgress();
    }

    /**
     * Returns true when the platform is below API level M or write access to external storage is
     * already granted. Otherwise it returns false after one of three actions: a rationale dialog
     * that asks again, a dialog that opens this app's settings page when the prefs flag shows an
     * earlier request and no rationale is due, or a direct request. requestCode carries the
     * download type into onRequestPermissionsResult.
     */
    private boolean checkStoragePermission(final Activity activity, final int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Need Storage Permission");
            builder.setMessage("This app needs storage permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.cancel();
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.cancel();
                }
            });
            builder.show();
        } else if (prefs.getBoolean("android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Permission was asked before and denied permanently: send the user to the app settings
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Need Storage Permission");
            builder.setMessage("This app needs storage permission.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.cancel();
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package-scheme Uri built from this app's package name opens the app's
                    // own details page in system settings.
                    intent.setData(Uri.fromParts("package", ActivityVideoDetail.this.getPackageName(), null));
                    ActivityVideoDetail.this.startActivity(intent);
                    ActivityVideoDetail.this.showToast("Go to Permissions to Grant Storage");
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.cancel();
                }
            });
            builder.show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        }
        // Set on every false return, marking that the permission has been asked for. Example: the
        // first call requests directly. If the user then blocks further prompts, the next call
        // finds no rationale due and the flag set, so it opens the settings dialog instead of
        // asking the system again.
        prefs.putBoolean("android.permission.WRITE_EXTERNAL_STORAGE", true);
        return false;
    }

    /**
     * Treats angles within 45 degrees of 0 as near portrait: 30 and 330 return true, while 45 and
     * 90 return false. The unknown reading of -1, sent when the device lies flat, is below 45 and
     * so also counts as near portrait.
     */
    public boolean isNearPortrait(int orientation) {
        return orientation < 45 || orientation > 315;
    }
}
