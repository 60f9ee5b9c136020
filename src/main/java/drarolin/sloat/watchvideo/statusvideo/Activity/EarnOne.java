/*
 * Builds a home screen with navigation tiles, a profile header, a coin counter and a rotating
 * ticker line. onCreate loads entries from the bundled paid_user.json asset into winners. It also
 * reads the profile name, number and Base64 image from the MyPref preferences and gives each tile
 * an Intent that is passed to AdManager.ExitDialog. onResume starts a Timer that waits 5 seconds,
 * then every 10 seconds posts a random winners entry to broadcastText on the UI thread. onDestroy
 * cancels that timer, and the back button opens an exit confirmation dialog instead of closing the
 * screen.
 */
package drarolin.sloat.watchvideo.statusvideo.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.FirstAct;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.AdManager;
import drarolin.sloat.watchvideo.statusvideo.LandScape_Video.Screen_Selact;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.AppConstants;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.CoinManager;
import drarolin.sloat.watchvideo.statusvideo.Model_cls.WinnerModel;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.activity.main.MainActivity;
import drarolin.sloat.watchvideo.statusvideo.R;

public class EarnOne extends AppCompatActivity {


    /**
     * Filled only by loadPayedUsers during onCreate, and afterwards read by the timer thread that
     * onResume starts.
     */
    public ArrayList<WinnerModel> winners = new ArrayList<>();

    SharedPreferences prefs;
    ImageView trendingIcon,videoIcon,popularIcon,walletIcon,inviteIcon,extraIcon,spinnerIcon,slotIcon,scratchIcon,rateIcon;
    Intent navIntent;
    TextView nameText,numberText,pointsText;
    CircleImageView profileImage;
    /**
     * Replaced in onCreate by the decoded stored image; if that decode gives null, it falls back
     * to R.drawable.ic_user.
     */
    Bitmap profileBitmap = AppConstants.defaultProfile;
    ImageView telegramIcon;
    /**
     * At most one Timer is kept: onResume cancels the previous one before it schedules a new one.
     */
    Timer timer;
    TimerTask timerTask;
    TextView broadcastText;
    Animation blinkAnimation;



    /**
     * The yes button calls finishAffinity, which finishes this activity and those below it in the
     * task that share its affinity; the SDK check guards that call, which needs Jelly Bean or
     * later. The no button only dismisses the dialog.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(EarnOne.this, R.style.custom_dialog_theme);
        dialog.setContentView(R.layout.exit_app_dialog);
        dialog.setCancelable(true);
        LinearLayout adCont = (LinearLayout) dialog.findViewById(R.id.ad_view);
        AdManager.AdExitBanner bannerAdLoader = new AdManager.AdExitBanner(EarnOne.this, adCont);
        ImageView yes = (ImageView) dialog.findViewById(R.id.bt_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    finishAffinity();
                dialog.dismiss();
            }
        });

        ImageView no = (ImageView) dialog.findViewById(R.id.bt_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Each entry must have all five string keys. getString throws JSONException on a missing key,
     * which is caught here, so parsing stops at the first bad entry and the entries before it stay
     * in winners.
     */
    private void loadPayedUsers()
    {
        try
        {
            JSONObject jsonObject=new JSONObject(loadPaidUserJson());
            JSONArray jsonArray=jsonObject.getJSONArray("payed_user");
            for (int i=0;i<jsonArray.length();i++)
            {
                WinnerModel winnerModel=new WinnerModel();
                JSONObject object=jsonArray.getJSONObject(i);
                winnerModel.setName(object.getString("name"));
                winnerModel.setMobileNumber(object.getString("mobile_number"));
                winnerModel.setAmount(object.getString("amount"));
                winnerModel.setUserImage(object.getString("user_image"));
                winnerModel.setTransactionId(object.getString("transaction_id"));
                winners.add(winnerModel);
                // Runs after every add, so the final order is random.
                Collections.shuffle(winners);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset with one read call, sizing the buffer from available(), and decodes it
     * as UTF-8. It returns null if the asset can't be opened or read.
     */
    public String loadPaidUserJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("paid_user.json");
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window before the layout is inflated.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_earn_one);

        broadcastText=findViewById(R.id.broadcast_txt);
        LinearLayout adCont=(LinearLayout)findViewById(R.id.ad_view);
        AdManager.BannerAdLoader bannerAdLoader=new AdManager.BannerAdLoader(EarnOne.this,adCont);

        // onCreate runs before onResume, so winners is filled before the ticker that indexes into
        // it is scheduled.
        loadPayedUsers();

        telegramIcon=findViewById(R.id.telegram);
        telegramIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navIntent=new Intent(EarnOne.this, TelegramActivity.class);
                // The intent isn't started here; like every tile below, it is handed to
                // AdManager.ExitDialog along with this activity.
                AdManager.ExitDialog exitDialog=new AdManager.ExitDialog(EarnOne.this,navIntent);
            }
        });
        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        telegramIcon.startAnimation(blinkAnimation);

        // MyPref keys: image_new holds the picture as Base64 text, while name and mbl_new hold the
        // header strings; each defaults to empty.
        prefs = getApplicationContext().getSharedPreferences(
                "MyPref", MODE_PRIVATE);
        try
                {
                    String imgString = prefs.getString("image_new", "");

                    // Text that isn't valid Base64 makes decode throw IllegalArgumentException,
                    // and the catch then leaves profileBitmap at its default. Valid Base64 that
                    // isn't an image makes decodeByteArray return null instead.
                    byte[] imageBytes = Base64.decode(imgString, Base64.DEFAULT);
                    profileBitmap =  BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                nameText =  findViewById(R.id.tv_name);
                numberText =  findViewById(R.id.tv_num);
                pointsText = findViewById(R.id.tv_point_toolbar);
                // Set again in onResume, so coins earned on other screens appear when the user
                // returns.
                pointsText.setText(CoinManager.getCoins());
                profileImage =  findViewById(R.id.img_photo);
        // Null means the stored bytes didn't decode to a bitmap, so the bundled user icon is shown
        // instead.
        if (profileBitmap == null)
            profileBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_user);

        // Glide takes an in-memory Bitmap here, so one call covers both the stored image and the
        // fallback.
        Glide.with(this).load(
                profileBitmap).into(profileImage);

                nameText.setText(prefs.getString("name", ""));
                numberText.setText(prefs.getString("mbl_new", ""));

                trendingIcon=findViewById(R.id.iv_trending);
                videoIcon=findViewById(R.id.iv_video);
                popularIcon=findViewById(R.id.iv_popular);
                walletIcon=findViewById(R.id.iv_wallet);
                inviteIcon=findViewById(R.id.iv_invite);
                extraIcon=findViewById(R.id.iv_extra);
                spinnerIcon=findViewById(R.id.iv_spinner);
                slotIcon=findViewById(R.id.iv_sloat);
                scratchIcon=findViewById(R.id.iv_scrach);
                rateIcon=findViewById(R.id.iv_rate);

                trendingIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tile first runs CoinManager.animate on itself and then builds its
                        // target Intent. Some tiles reuse the navIntent field and others use a
                        // local variable.
                        CoinManager.animate(trendingIcon);
                        navIntent=new Intent(EarnOne.this, Screen_Selact.class);
                        AdManager.ExitDialog exitDialog=new AdManager.ExitDialog(EarnOne.this,navIntent);
                    }
                });
                videoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CoinManager.animate(videoIcon);
                        Intent intent=new Intent(EarnOne.this, MainActivity.class);
                        AdManager.ExitDialog exitDialog=new AdManager.ExitDialog(EarnOne.this,intent);
                    }
                });

                popularIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CoinManager.animate(popularIcon);
                        navIntent=new Intent(EarnOne.this, FirstAct.class);
                        AdManager.ExitDialog exitDialog=new AdManager.ExitDialog(EarnOne.this,navIntent);
                    }
                });

                walletIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CoinManager.animate(walletIcon);
                        Intent intent=new Intent(EarnOne.this, Walletvid.class);
                        AdManager.ExitDialog exitDialog=new AdManager.ExitDialog(EarnOne.this,intent);
                    }
                });

                inviteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CoinManager.animate(inviteIcon);
                        Intent intent=new Intent(EarnOne.this, Frndinvite.class);
                        AdManager.ExitDialog exitDialog=new AdManager.ExitDialog(EarnOne.this,intent);
                    }
                });

                extraIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CoinManager.animate(extraIcon);
                        Intent intent=new Intent(EarnOne.this, AppInstallActivity.class);
                        AdManager.ExitDialog exitDialog=new AdManager.ExitDialog(EarnOne.this,intent);
                    }
                });

                spinnerIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CoinManager.animate(spinnerIcon);
                        Intent intent=new Intent(EarnOne.this, Luckyyyspin.class);
                        AdManager.ExitDialog exitDialog=new AdManager.ExitDialog(EarnOne.this,intent);
                    }
                });

                scratchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CoinManager.animate(scratchIcon);
                        Intent intent=new Intent(EarnOne.this, Scratch_card.class);
                        AdManager.ExitDialog exitDialog=new AdManager.ExitDialog(EarnOne.this,intent);
                    }
                });

                slotIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CoinManager.animate(slotIcon);
                        Intent intent=new Intent(EarnOne.this, Slott_machine.class);
                        AdManager.ExitDialog exitDialog=new AdManager.ExitDialog(EarnOne.this,intent);
                    }
                });

                // Opens this app's own store listing with the market: URI first, falling back to
                // the https page when no activity handles that URI.
                rateIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                           Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
       // Stops the timer thread from posting to the views of a destroyed activity.
       if(timer!=null)
        {
            timer.cancel();
            timer=null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        try {
            // onResume runs on every return to this screen, so the old timer is cancelled first to
            // keep only one ticker running.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    int minIndex = 0;
                    // The index is drawn uniformly from 0 to size minus 1; for example, with 8
                    // winners nextInt(8) gives 0 through 7.
                    int maxIndex = winners.size() - 1;
                    int randomIndex = minIndex + new Random().nextInt(maxIndex - minIndex + 1);

                    if (broadcastText != null && winners != null) {
                        // The text is built on the timer thread; only the setText call moves to
                        // the UI thread.
                        String data = winners.get(randomIndex).getMobileNumber() + " won " + winners.get(randomIndex).getAmount() + " today";
                        showBroadcast(data);
                    }
                }
            };
            // The first tick comes after 5000 ms, then one every 10000 ms, on the Timer's
            // background thread. An IllegalStateException from an already-cancelled timer or task
            // is caught and ignored.
            timer.schedule(timerTask, 5000, 10000);
        } catch (IllegalStateException e) {
            //ignore
        }
        pointsText.setText(CoinManager.getCoins());
        super.onResume();
    }

    private void showBroadcast(final String message) {
        // Views may only be changed on the main thread, so the TimerTask hands the update to
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                broadcastText.setText(message);
            }
        });

    }

}
