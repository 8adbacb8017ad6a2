/*
 * Opens Help from the Main Menu and checks that the wrapped text starts at its top with a scroll
 * mark, moves one line per DOWN, ignores UP at the top and ends at its last line.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: the help text is wrapped, marked as scrollable, scrolls line by line and stops at its ends. */
public class HelpTest {
   @Test
   public void helpScrollsLineByLineAndStopsAtItsEnds() {
      Phone.start();
      // UP wraps from Game to Exit, and a second UP reaches Help.
      Phone.press(Phone.UP, Phone.UP, Phone.SELECT);
      String top= Phone.shown();
      String[] lines= top.split("\\|");
      assertEquals("Help", lines[0]);
      assertTrue(top, lines[1].startsWith("Help the Monkey"));
      assertEquals(0x000000, Phone.pixel(BaseScreen.WIDTH/ 2, 154)); // the scroll mark

      Phone.press(Phone.UP);
      assertEquals(top, Phone.shown());
      Phone.press(Phone.DOWN);
      assertTrue(Phone.shown().startsWith("Help|"+ lines[2]+ "|"));
      Phone.press(Phone.UP);
      assertEquals(top, Phone.shown());

      // Twelve presses are expected to reach the bottom; the view there must still draw as many
      // texts as the top view.
      for (int i= 0; i< 12; i++) Phone.press(Phone.DOWN);
      String bottom= Phone.shown();
      assertTrue(bottom, bottom.endsWith("Level menu.|Ok|"));
      assertEquals(lines.length, bottom.split("\\|").length);

      Phone.press(Phone.SELECT);
      assertTrue(Phone.shown().startsWith("Main Menu|"));
   }
}
