/*
 * Fills the shared hub layout with an invite screen: a title, a text naming the app with a store
 * link built from the package name, and one button. The button sends that same text through a
 * plain-text share sheet, so the text the user sees is exactly what gets shared.
 */
package drarolin.sloat.watchvideo.statusvideo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * Invite a friend: shares an invite text with the store link.
 */
public class Frndinvite extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub_screen);
        ((TextView) findViewById(R.id.hub_title)).setText("Invite Friends");
        // Declared final so the anonymous click listener can capture it; because the link uses
        // getPackageName, it always points at the running package's store page.
        final String inviteText = "Watch videos and earn coins with " + getString(R.string.app_name)
                + ": https://play.google.com/store/apps/details?id=" + getPackageName();
        ((TextView) findViewById(R.id.hub_text)).setText(inviteText);
        Button inviteButton = (Button) findViewById(R.id.hub_button);
        inviteButton.setText("Invite");
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, inviteText);
                startActivity(Intent.createChooser(shareIntent, "Invite"));
            }
        });
    }
}
