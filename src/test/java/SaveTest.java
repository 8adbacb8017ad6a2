/*
 * Saves a running game into two slots through Game Menu > Save. It checks that each slot record
 * equals saveState() and that the slot names start with the local hour. It then overwrites the
 * first slot and checks that its name changes.
 */
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 11: Save adds up to two slots named by the local time, and Select on a slot overwrites it. */
public class SaveTest {
   @Test
   public void saveAddsTwoSlotsAndOverwritesOne() throws Exception {
      // The test computes the expected hour with the same default zone the MIDlet reads, so a
      // fixed zone keeps both sides in agreement.
      TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
      Phone.start();
      MonkeyGame game= Phone.newGame();
      // BACK opens the Game Menu, and two DOWNs move from New to Save.
      Phone.press(Phone.BACK, Phone.DOWN, Phone.DOWN, Phone.SELECT);
      assertEquals("Save|[Add New]|Back|Select|", Phone.shown());

      Phone.press(Phone.SELECT);
      String name0= new String(StoreUtil.loadRecord("name0"));
      assertTrue(name0, name0.matches(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+ ":\\d+:\\d+-\\d+\\.\\d+"));
      assertArrayEquals(game.saveState(), StoreUtil.loadRecord("save0"));
      assertEquals("Save|"+ name0+ "|[Add New]|Back|Select|", Phone.shown());

      // With one slot listed, DOWN reaches [Add New]; once two slots exist [Add New] is no longer
      // offered.
      Phone.press(Phone.DOWN, Phone.SELECT);
      String name1= new String(StoreUtil.loadRecord("name1"));
      assertArrayEquals(game.saveState(), StoreUtil.loadRecord("save1"));
      assertEquals("Save|"+ name0+ "|"+ name1+ "|Back|Select|", Phone.shown());

      // The pause lets the clock move on, so the time-based name given on overwrite differs from
      // name0.
      Phone.sleep(1000);
      Phone.press(Phone.UP, Phone.SELECT);
      String renamed= new String(StoreUtil.loadRecord("name0"));
      assertTrue(!renamed.equals(name0));
      assertEquals("Save|"+ renamed+ "|"+ name1+ "|Back|Select|", Phone.shown());
   }
}
