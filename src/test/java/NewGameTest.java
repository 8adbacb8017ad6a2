import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: New game shows "Get Ready!" and the level for two seconds without soft keys, then play. */
public class NewGameTest {
   @Test
   public void newGameShowsGetReadyThenPlays() {
      Phone.start();
      Phone.press(Phone.SELECT, Phone.SELECT);
      assertEquals("Level Easy|Get Ready!|", Phone.shown());
      Phone.sleep(1400);
      assertEquals("Level Easy|Get Ready!|", Phone.shown());

      String play= Phone.waitFor("Menu|Q.Save|", 3);
      assertTrue(play, play.startsWith("Score:0|"));
   }
}
