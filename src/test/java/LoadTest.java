/*
 * Checks that Load offers only [Empty] while nothing is saved, then makes a QuickSave at score 7
 * and a slot at score 5. It checks that both are listed and that the slot restores its score.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 12: Load shows [Empty] with nothing saved, then lists QuickSave and the slots and restores one. */
public class LoadTest {
   @Test
   public void loadListsTheSavesAndRestoresOne() {
      Phone.start();
      Phone.press(Phone.SELECT, Phone.DOWN, Phone.SELECT);
      assertEquals("Load|[Empty]|Back|", Phone.shown());
      Phone.press(Phone.SELECT);
      assertEquals("Load|[Empty]|Back|", Phone.shown());

      Phone.press(Phone.BACK, Phone.UP, Phone.BACK);
      Phone.newGame();
      Phone.cheat("7");
      Phone.press(Phone.SELECT);
      Phone.cheat("5");
      // Game Menu > Save > [Add New] stores the game, at score 5, as slot 0.
      Phone.press(Phone.BACK, Phone.DOWN, Phone.DOWN, Phone.SELECT, Phone.SELECT, Phone.BACK);
      Phone.cheat("3");

      Phone.press(Phone.UP, Phone.SELECT);
      String name0= new String(StoreUtil.loadRecord("name0"));
      assertEquals("Load|QuickSave|"+ name0+ "|Back|Select|", Phone.shown());
      // DOWN picks the slot, not the QuickSave at 7, so play must resume at score 5 after the Get
      // Ready screen.
      Phone.press(Phone.DOWN, Phone.SELECT);
      assertEquals("Level Easy|Get Ready!|", Phone.shown());
      String play= Phone.waitFor("Q.Save|", 3);
      assertTrue(play, play.startsWith("Score:5|"));
   }
}
