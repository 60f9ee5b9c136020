/*
 * Reuses the hub layout to show the balance from CoinManager, read once when the screen is
 * created. The text does not refresh if the coins change while the screen stays open. The only
 * button closes the screen with finish.
 */
package drarolin.sloat.watchvideo.statusvideo.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import drarolin.sloat.watchvideo.statusvideo.Model_cls.CoinManager;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * The wallet: shows the coin balance.
 */
public class Walletvid extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub_screen);
        ((TextView) findViewById(R.id.hub_title)).setText("Wallet");
        ((TextView) findViewById(R.id.hub_text)).setText("Coins: " + CoinManager.getCoins());
        Button okButton = (Button) findViewById(R.id.hub_button);
        okButton.setText("OK");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
