import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 9: Menu opens the Game Menu, where the game waits; Game returns to it and it goes on. */
public class GameMenuTest {
   @Test
   public void gameWaitsBehindTheGameMenu() throws Exception {
      Phone.start();
      MonkeyGame game= Phone.newGame();
      Phone.press(Phone.BACK);
      assertEquals("Game Menu|New|Load|Save|Main Menu|Game|Select|", Phone.shown());
      byte[] hidden= game.saveState();
      Phone.sleep(500);
      assertArrayEquals(hidden, game.saveState());

      Phone.press(Phone.BACK);
      assertSame(game, Phone.current());
      Phone.sleep(300);
      assertTrue(!Arrays.equals(hidden, game.saveState()));
   }
}
