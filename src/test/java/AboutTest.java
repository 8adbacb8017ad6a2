import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: About shows the copyright text under its title; Ok returns to the Main Menu. */
public class AboutTest {
   @Test
   public void aboutShowsCopyrightAndOkReturns() {
      Phone.start();
      Phone.press(Phone.DOWN, Phone.DOWN, Phone.SELECT);
      String about= Phone.shown();
      assertTrue(about, about.startsWith("About|"));
      assertTrue(about, about.replace("|", "").contains(Strings.copyright + "Ok"));
      // The text fits, so there is no scroll mark.
      assertEquals(BaseScreen.BACKGROUND_COLOR, Phone.pixel(BaseScreen.WIDTH/ 2, 154));

      Phone.press(Phone.SELECT);
      assertTrue(Phone.shown().startsWith("Main Menu|"));
   }
}
