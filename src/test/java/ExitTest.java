import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertTrue;

/** Job 13: Exit ends the MIDlet; the emulator's launcher takes its place. */
public class ExitTest {
   @Test
   public void exitEndsTheMidlet() {
      Phone.start();
      Phone.press(Phone.UP, Phone.SELECT);
      Phone.sleep(500);
      assertTrue(!(MIDletBridge.getMIDletAccess().midlet instanceof SmartMonkey));
   }
}
