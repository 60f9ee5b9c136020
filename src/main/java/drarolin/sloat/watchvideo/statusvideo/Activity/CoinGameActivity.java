/*
 * A play picks one of five prizes with equal chance, credits it through CoinManager, and shows the
 * new total in the hub text and a toast. The screen title and the button label come from the
 * fields set in the constructor.
 */
package drarolin.sloat.watchvideo.statusvideo.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

import drarolin.sloat.watchvideo.statusvideo.Model_cls.CoinManager;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * The hub's coin games (spin, scratch, slot): one play draws a random prize and pays it.
 */
public class CoinGameActivity extends AppCompatActivity {

    /**
     * Each value is drawn with probability one in five, so a play can pay nothing and the average
     * payout is (0+5+10+20+50)/5 = 17 coins.
     */
    static final int[] PRIZES = {0, 5, 10, 20, 50};
    Random random = new Random();
    String title;
    String play;

    CoinGameActivity(String title, String play) {
        this.title = title;
        this.play = play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub_screen);
        ((TextView) findViewById(R.id.hub_title)).setText(title);
        final TextView resultText = (TextView) findViewById(R.id.hub_text);
        // Shows the stored balance when the screen opens, before any play.
        resultText.setText("Coins: " + CoinManager.getCoins());
        Button playButton = (Button) findViewById(R.id.hub_button);
        playButton.setText(play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int prize = PRIZES[random.nextInt(PRIZES.length)];
                CoinManager.addCoins(prize);
                // The total is read after adding, so it already includes this prize.
                resultText.setText("You won " + prize + " coins. Coins: " + CoinManager.getCoins());
                Toast.makeText(CoinGameActivity.this, "You won " + prize + " coins", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
