import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 7: on Hard there are five rows; LEFT and RIGHT follow the move table and 2 and 3 reach rows 4 and 3. */
public class MovesTest {
   @Test
   public void hardMovesByTableAndDigitKeys() throws Exception {
      Phone.start();
      Phone.press(Phone.DOWN, Phone.SELECT, Phone.UP, Phone.SELECT, Phone.UP);
      MonkeyGame game= Phone.newGame();
      assertEquals(4, Phone.state(game)[1]);

      Phone.press(Phone.RIGHT);
      assertEquals(2, Phone.state(game)[6]);
      Phone.press(Phone.LEFT);
      assertEquals(0, Phone.state(game)[6]);
      Phone.press('2');
      assertEquals(4, Phone.state(game)[6]);
      Phone.press('3');
      assertEquals(3, Phone.state(game)[6]);
   }
}
