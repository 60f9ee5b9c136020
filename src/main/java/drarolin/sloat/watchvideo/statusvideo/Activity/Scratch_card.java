/*
 * Hands CoinGameActivity the two texts "Scratch Card" and "Scratch" and adds nothing else.
 */
package drarolin.sloat.watchvideo.statusvideo.Activity;

public class Scratch_card extends CoinGameActivity {

    public Scratch_card() {
        super("Scratch Card", "Scratch");
    }
}
