/*
 * Shows a single button that launches FirstAct, leaving this screen underneath it.
 */
package drarolin.sloat.watchvideo.statusvideo.LandScape_Video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.ui_class.FirstAct;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * Trending: one button that opens the video app, which picks its own orientation.
 */
public class Screen_Selact extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_selact);
        ((Button) findViewById(R.id.btn_videos)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed, so FirstAct decides what it shows on its own, and pressing
                // back there returns to this screen.
                startActivity(new Intent(Screen_Selact.this, FirstAct.class));
            }
        });
    }
}
