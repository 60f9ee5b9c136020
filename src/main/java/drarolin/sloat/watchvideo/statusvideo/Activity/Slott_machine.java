/*
 * Hands CoinGameActivity the two texts "Slot Machine" and "Play" and adds nothing else.
 */
package drarolin.sloat.watchvideo.statusvideo.Activity;

public class Slott_machine extends CoinGameActivity {

    public Slott_machine() {
        super("Slot Machine", "Play");
    }
}
