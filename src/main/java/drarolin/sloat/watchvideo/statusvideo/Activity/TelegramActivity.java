/*
 * Reuses the hub layout to show the channel address from a string resource, with a join button
 * below it. Pressing the button parses that same resource into a Uri and starts an ACTION_VIEW
 * intent, so the system picks an app that handles the link. Because the shown text and the opened
 * target both read one resource, they always match.
 */
package drarolin.sloat.watchvideo.statusvideo.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * Opens the app's Telegram channel.
 */
public class TelegramActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub_screen);
        ((TextView) findViewById(R.id.hub_title)).setText("Telegram");
        ((TextView) findViewById(R.id.hub_text)).setText(getString(R.string.telegram_channel_url));
        Button openButton = (Button) findViewById(R.id.hub_button);
        openButton.setText("Join channel");
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.telegram_channel_url))));
            }
        });
    }
}
