/*
 * Shows a settings screen whose one action wipes the portrait and landscape watch histories. The
 * click handler writes empty strings under both history keys in ActivityHelper and confirms with a
 * toast, and the up arrow closes the screen.
 */
package drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.helperApp.ActivityHelper;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * Settings: clearing the watch history of both orientations.
 */
public class SetAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.txt_settings));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.mRelClearHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper prefs = new ActivityHelper(SetAct.this);
                // The keys are set to empty strings rather than removed, which matches how these
                // files treat an empty stored value as nothing saved.
                prefs.put("PortraitWatchHistory", "");
                prefs.put("LandscapeWatchHistory", "");
                Toast.makeText(SetAct.this, R.string.txt_history_cleared, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here; any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
