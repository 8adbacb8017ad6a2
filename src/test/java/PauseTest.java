import java.util.Arrays;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/** Job 15: when the host pauses the MIDlet the game stops until its screen is shown again. */
public class PauseTest {
   @Test
   public void pausedGameWaitsUntilShownAgain() throws Exception {
      Phone.start();
      MonkeyGame game= Phone.newGame();
      MIDletBridge.getMIDletAccess().pauseApp();
      Phone.sleep(200);
      byte[] paused= game.saveState();
      Phone.sleep(500);
      assertArrayEquals(paused, game.saveState());

      Phone.press(Phone.BACK, Phone.BACK);
      Phone.sleep(300);
      assertTrue(!Arrays.equals(paused, game.saveState()));
   }
}
