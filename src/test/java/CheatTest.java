import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: * 5 9 1 #, digits, another key set the score; reaching 20 x level makes the fruit fall faster. */
public class CheatTest {
   @Test
   public void cheatSetsScoreAndTheScoreStepSpeedsUpTheFall() throws Exception {
      Phone.start();
      MonkeyGame game= Phone.newGame();
      assertEquals(16, Phone.state(game)[2]);
      Phone.cheat("20");
      assertTrue(Phone.shown().startsWith("Score:20|"));

      for (int i= 0; i< 30&& Phone.state(game)[2]== 16; i++) Phone.sleep(100);
      assertEquals(14, Phone.state(game)[2]);
      assertEquals(40, Phone.state(game)[4]);

      // A score that passes the next step without landing on it speeds the fall up as well.
      Phone.cheat("45");
      for (int i= 0; i< 30&& Phone.state(game)[2]== 14; i++) Phone.sleep(100);
      assertEquals(12, Phone.state(game)[2]);
      assertEquals(60, Phone.state(game)[4]);
   }
}
