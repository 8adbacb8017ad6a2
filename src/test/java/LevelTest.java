/*
 * Chooses Hard in the Level menu and checks that it is stored as 2 under "gameLevel" and
 * highlighted on return. It then chooses Medium, which a new game announces.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: the level menu highlights the current level, stores the chosen one and New game uses it. */
public class LevelTest {
   @Test
   public void chosenLevelIsStoredHighlightedAndPlayed() {
      Phone.start();
      Phone.press(Phone.DOWN, Phone.SELECT);
      assertEquals("Level|Easy|Medium|Hard|Back|Select|", Phone.shown());
      assertEquals(0, ((MenuScreen) Phone.current()).getSelectedIndex());

      Phone.press(Phone.DOWN, Phone.DOWN, Phone.SELECT);
      assertEquals(2, StoreUtil.loadInt("gameLevel"));
      assertTrue(Phone.shown().startsWith("Main Menu|"));

      Phone.press(Phone.SELECT);
      assertEquals(2, ((MenuScreen) Phone.current()).getSelectedIndex());
      Phone.press(Phone.UP, Phone.SELECT);
      assertEquals(1, StoreUtil.loadInt("gameLevel"));

      // UP moves from Level to Game, then Game > New starts play.
      Phone.press(Phone.UP, Phone.SELECT, Phone.SELECT);
      assertEquals("Level Medium|Get Ready!|", Phone.shown());
   }
}
