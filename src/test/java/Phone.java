import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;

import static org.junit.Assert.fail;

/**
 * Runs SmartMonkey in the headless emulator on the project's device, presses its keys as the host
 * does and reads what its screen shows.
 */
public class Phone {
   public static final int UP= -1, DOWN= -2, LEFT= -3, RIGHT= -4;
   public static final int BACK= BaseScreen.SOFT_KEY_LEFT, SELECT= BaseScreen.SOFT_KEY_RIGHT;

   private static BufferedImage screen;

   /** Starts the MIDlet, once per JVM, and waits for the Main Menu. */
   public static void start() {
      Headless.main(new String[] {"--device", "org/microemu/device/default/smartmonkey.xml",
         "--rms", "memory", "--appclassloader", "system", "SmartMonkey"});
      for (int i= 0; i< 100&& !(current() instanceof MenuScreen); i++) sleep(100);
   }

   public static DisplayAccess display() {
      return MIDletBridge.getMIDletAccess().getDisplayAccess();
   }

   public static Displayable current() {
      return display().getCurrent();
   }

   /** Presses the keys one after another, giving the MIDlet time to handle each. */
   public static void press(int... keys) {
      for (int i= 0; i< keys.length; i++) {
         display().keyPressed(keys[i]);
         sleep(150);
      }
   }

   /** Main Menu > Game > New, from the Main Menu as it starts; returns the game once play has begun. */
   public static MonkeyGame newGame() {
      press(SELECT, SELECT);
      waitFor("Q.Save|", 5);
      return (MonkeyGame) current();
   }

   /** During play, keys in the score cheat: * 5 9 1 #, the digits, then another key. */
   public static void cheat(String score) {
      press('*', '5', '9', '1', '#');
      for (int i= 0; i< score.length(); i++) press(score.charAt(i));
      press('*');
   }

   /** Paints the current screen and returns the texts that it draws, each followed by '|'. */
   public static String shown() {
      final StringBuffer texts= new StringBuffer();
      screen= new BufferedImage(BaseScreen.WIDTH, BaseScreen.HEIGHT, BufferedImage.TYPE_INT_RGB);
      Graphics2D g= screen.createGraphics();
      g.setClip(0, 0, BaseScreen.WIDTH, BaseScreen.HEIGHT);
      display().paint(new J2SEDisplayGraphics(g, null) {
         public void drawString(String text, int x, int y, int anchor) {
            texts.append(text).append('|');
            super.drawString(text, x, y, anchor);
         }
      });
      return texts.toString();
   }

   /** The colour at x, y of the screen that shown() painted last. */
   public static int pixel(int x, int y) {
      return screen.getRGB(x, y)& 0xffffff;
   }

   /** Waits up to the given seconds until the screen shows the text. */
   public static String waitFor(String text, int seconds) {
      for (int i= 0; i< seconds* 10; i++) {
         String texts= shown();
         if (texts.indexOf(text)>= 0) return texts;
         sleep(100);
      }
      fail("never shown: "+ text+ " in "+ shown());
      return null;
   }

   /** The twelve numbers of MonkeyGame.saveState(): level, lastRow, dropInterval, score, ... */
   public static int[] state(MonkeyGame game) throws IOException {
      DataInputStream in= new DataInputStream(new ByteArrayInputStream(game.saveState()));
      int[] values= new int[12];
      for (int i= 0; i< values.length; i++) values[i]= in.readInt();
      return values;
   }

   public static void sleep(long ms) {
      try {
         Thread.sleep(ms);
      } catch (InterruptedException ex) {}
   }
}
