/*
 * Hands CoinGameActivity the two texts "Lucky Spin" and "Spin" and adds nothing else.
 */
package drarolin.sloat.watchvideo.statusvideo.Activity;

public class Luckyyyspin extends CoinGameActivity {

    public Luckyyyspin() {
        super("Lucky Spin", "Spin");
    }
}
