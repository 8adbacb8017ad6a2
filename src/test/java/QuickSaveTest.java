import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

/** Job 10: Q.Save during play stores the game in the record "quickSave". */
public class QuickSaveTest {
   @Test
   public void quickSaveStoresTheGame() throws Exception {
      Phone.start();
      MonkeyGame game= Phone.newGame();
      Phone.cheat("7");
      Phone.press(Phone.SELECT);
      // level, rows, drop interval, score, next step and lives; the tick counters move on
      assertArrayEquals(Arrays.copyOf(game.saveState(), 24), Arrays.copyOf(StoreUtil.loadRecord("quickSave"), 24));
   }
}
