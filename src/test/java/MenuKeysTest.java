import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Job 2: UP and DOWN wrap around, Select activates, Back returns to the screen that was left. */
public class MenuKeysTest {
   @Test
   public void upAndDownWrapSelectActivatesBackReturns() {
      Phone.start();
      MenuScreen mainMenu= (MenuScreen) Phone.current();
      Phone.press(Phone.UP);
      assertEquals(4, mainMenu.getSelectedIndex());
      Phone.press(Phone.DOWN);
      assertEquals(0, mainMenu.getSelectedIndex());

      Phone.press(Phone.SELECT);
      assertEquals("Game|New|Load|Back|Select|", Phone.shown());
      Phone.press(Phone.BACK);
      assertSame(mainMenu, Phone.current());
   }
}
