/*
 * Base activity that gives subclasses toast, color, keyboard, theme-attribute, date and
 * connectivity helpers. While in the foreground it handles share-completion broadcasts for videos,
 * DpItem models and jokes. onResume registers three receivers private to the app and onPause
 * unregisters them, so these broadcasts are handled only between those two calls. Each receiver
 * reads an action code and a serialized model from the intent and hands both to ShareUtils with
 * this activity as context. onCreate builds the settings store and a process-wide AppPrefs, and
 * records a date the first time.
 */
package app.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;

import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.JokesListModel.JokesItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.dp_list.DpItem;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.model.video_list.ModelVideo;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.AppPrefs;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.SettingsStore;
import drarolin.sloat.watchvideo.statusvideo.NewVideo.utility.ShareUtils;
import drarolin.sloat.watchvideo.statusvideo.R;

public class BaseActivity extends AppCompatActivity {


    /**
     * The action defaults to 0 when absent, and a missing model extra reaches ShareUtils as null.
     * An extra of another type makes the cast throw ClassCastException.
     */
    private BroadcastReceiver videoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("myReceiver", "myreceivercalled");
            int action = intent.getIntExtra("action", 0);
            ModelVideo model = (ModelVideo) intent.getSerializableExtra("model_video");

            ShareUtils.shareVideo(BaseActivity.this, action, model);

        }
    };

    /**
     * Same pattern as the video receiver, for DpItem models under the "model_dp" key.
     */
    private BroadcastReceiver dpReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("myReceiver", "myreceivercalled");
            int action = intent.getIntExtra("action", 0);
            DpItem model = (DpItem) intent.getSerializableExtra("model_dp");

            ShareUtils.shareDp(BaseActivity.this, action, model);

        }
    };

    /**
     * Same pattern again, for JokesItem models under the "model_jokes" key.
     */
    private BroadcastReceiver jokesReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("myReceiver", "myreceivercalled");
            int action = intent.getIntExtra("action", 0);
            JokesItem model = (JokesItem) intent.getSerializableExtra("model_jokes");

            ShareUtils.shareJoke(BaseActivity.this, action, model);

        }
    };

    // prefs Class Instance
    protected static AppPrefs prefs;
    /**
     * Built anew in each onCreate, unlike the static prefs.
     */
    protected SettingsStore settingsStore;

    public static String getCurrentDate() {
        // Formats as two-digit day, two-digit month and four-digit year, in the default locale and
        // time zone. A new formatter per call means no SimpleDateFormat is shared, which matters
        // because that class is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        return dateFormat.format(new Date());
    }

    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public int getColorCompat(int colorRes) {
        return ContextCompat.getColor(getApplicationContext(), colorRes);
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With a null view the window's own token is used, which needs no focused view.
        if (view == null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        else
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public int getSelectableItemBackground() {
        int result = 0;
        // Resolves the theme's selectableItemBackground to a resource id, or 0 if the theme has
        // none. recycle must come after the read because it hands the array back to the framework.
        TypedArray styledAttributes = obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        result = styledAttributes.getResourceId(0, 0);
        styledAttributes.recycle();
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsStore = new SettingsStore(this);

        // prefs is static, so it is built once, from the application context rather than from one
        // activity, and shared by every subclass instance.
        if (prefs == null)
            prefs = new AppPrefs(getApplicationContext());

        String saved_date = prefs.getVersionDate();
        // Only an empty stored date is replaced, so the first recorded date survives later
        // launches.
        if (saved_date.equals(""))
            prefs.saveVersionDate(getCurrentDate());
    }

    @Override
    protected void onPause() {
        super.onPause();

        // These calls must stay paired with the registrations in onResume, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(videoReceiver);
        unregisterReceiver(dpReceiver);
        unregisterReceiver(jokesReceiver);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // RECEIVER_NOT_EXPORTED stops other apps from delivering these actions. A matching
        // broadcast sent while the activity is paused is simply not handled.
        ContextCompat.registerReceiver(this, videoReceiver,
                new IntentFilter("com.hk.allstatus2018.video.complete"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        ContextCompat.registerReceiver(this, dpReceiver,
                new IntentFilter("com.hk.allstatus2018.dp.complete"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, jokesReceiver,
                new IntentFilter("com.hk.allstatus2018.jokes.complete"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    /**
     * Returns false when there is no active network, when the network is not connected, or when
     * any exception is thrown during the check.
     */
    public boolean isNetworkAvailable() {
        boolean isAvailable = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected())
                isAvailable = true;
        } catch (Exception e) {
        }
        return isAvailable;
    }

    public void showNoInternetDialog() {

        // Any exception from building or showing the dialog is logged and swallowed, and no dialog
        // appears.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setMessage(R.string.check_internet);
            builder.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Pressing OK closes the whole activity, not just the dialog.
                            finish();
                            dialog.dismiss();
                        }
                    });
            builder.show();
        } catch (Exception e) {
            Log.d("BadTokenException:::", "" + e.getMessage());
        }
    }

}
