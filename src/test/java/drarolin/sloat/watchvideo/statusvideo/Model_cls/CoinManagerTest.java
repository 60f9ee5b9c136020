/*
 * Checks that CoinManager's balance starts at zero and sums what is added. It also checks that the
 * video count is kept as text, which callers raise by parsing it, adding one and writing it back
 * under "videoCount".
 */
package drarolin.sloat.watchvideo.statusvideo.Model_cls;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoinManagerTest {

    @Test
    public void balanceAddsUpAndVideoCountIsStoredAsText() {
        assertEquals("0", CoinManager.getCoins().toString());
        CoinManager.addCoins(10);
        CoinManager.addCoins(50);
        // 0 + 10 + 50 gives 60.
        assertEquals("60", CoinManager.getCoins().toString());

        assertEquals(0, Integer.parseInt(CoinManager.getVideoCount()));
        // Read, parse, add one, write back as text: "0" becomes 1, stored as "1".
        CoinManager.putString("videoCount", String.valueOf(Integer.parseInt(CoinManager.getVideoCount()) + 1));
        assertEquals("1", CoinManager.getVideoCount());
    }
}
