import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 1: the splash shows while loading, then the Main Menu; Back and a key switch between them. */
public class StartTest {
   @Test
   public void startShowsMainMenuAndBackReturnsToSplash() {
      Phone.start();
      assertEquals("Main Menu|Game|Level|About|Help|Exit|Back|Select|", Phone.shown());

      Phone.press(Phone.BACK);
      assertEquals("SmartMonkey$SplashCanvas", Phone.current().getClass().getName());
      Phone.press('5');
      assertEquals("Main Menu|Game|Level|About|Help|Exit|Back|Select|", Phone.shown());
   }
}
