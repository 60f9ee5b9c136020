package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * The developer's other apps: opens the store's developer page (the web page when no store app
 * is installed) and closes.
 */
public class MeDevAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String developer = getString(R.string.developerName);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developer)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + developer)));
        }
        finish();
    }
}
