import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The records and the text wrapping that the jobs rest on. */
public class StoreUtilTest {
   @BeforeClass
   public static void start() {
      Phone.start();
   }

   @Test
   public void unsavedRecordReadsNullAndZeroAndASecondSaveOverwrites() {
      assertNull(StoreUtil.loadRecord("never"));
      assertEquals(0, StoreUtil.loadInt("never"));
      StoreUtil.saveInt("twice", 12);
      StoreUtil.saveInt("twice", 3);
      assertEquals(3, StoreUtil.loadInt("twice"));
   }

   @Test(timeout= 10000)
   public void wrapTextBreaksAfterTheLastSpaceThatFits() {
      // The example of its comment, with 6-pixel glyphs and width 40, and one more word, which must
      // not join the first line although a space follows it.
      Font font= Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      Vector lines= StoreUtil.wrapText("ab cd ef gh", font, 40* font.charWidth('a')/ 6);
      assertEquals(2, lines.size());
      assertEquals("ab cd ", lines.elementAt(0));
      assertEquals("ef gh", lines.elementAt(1));

      // A word wider than the width takes a line of its own.
      lines= StoreUtil.wrapText("abcdefgh ij abcdefgh", font, 40* font.charWidth('a')/ 6);
      assertEquals(3, lines.size());
      assertEquals("abcdefgh ", lines.elementAt(0));
      assertEquals("ij ", lines.elementAt(1));
      assertEquals("abcdefgh", lines.elementAt(2));
   }
}
