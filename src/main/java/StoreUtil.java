import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** Class contains utilities for loading images stored in the JAR file,
  * for saving data to the record store and loading it from there,
  * and for wrapping text.
  */
public abstract class StoreUtil {
   /** Loads image from jar */
   public static final Image loadImage(String imgName) {
      // Returns null when the image cannot be read.
      Image memoryImage= null;
      try {
         memoryImage= Image.createImage(imgName);
      } catch (IOException ex) {
         System.out.println("Cannot load "+ imgName+ " image");
      }
      return memoryImage;
   }

   /** Saves integer to RMS.
     * @param name name of the RMS record to save the integer value to
     * @param data integer to save
     */
   public static final void saveInt(String name, int data) {
      // Stored as decimal text, so 2 becomes the bytes of "2"; loadInt parses it back.
      saveRecord(name, Integer.toString(data).getBytes());
   }

   /** Saves to RMS.
     * @param name name of the RMS record to save data to
     * @param data byte array to save to RMS
     */
   public static final void saveRecord(String name, byte[] data) {
      // Each name is its own record store holding one record with ID 1, the first ID RMS assigns.
      // The first save adds it and later saves overwrite it. Failures are only printed; the caller
      // is not told.
      RecordStore rs= null;
      try {
         rs= RecordStore.openRecordStore(name, true);
         if (rs.getNumRecords()== 0) {
            rs.addRecord(data, 0, data.length);
         } else {
            rs.setRecord(1, data, 0, data.length);
         }
      } catch (RecordStoreException ex) {
         System.out.println("Cannot save.");
      }
      // Closing runs on both the success and the failure path.
      try {
         if (rs!= null) rs.closeRecordStore();
      } catch (RecordStoreException ex){}
   }

   /** Loads integer from RMS.
     * @param name name of the RMS record from which the integer value is loaded
     * @return integer that was loaded or zero if there was no value
     */
   public static final int loadInt(String name) {
      byte[] data= loadRecord(name);
      int value= 0;
      if (data!= null) {
         value= Integer.parseInt(new String(data));
      }
      return value;
   }

   /** Loads RMS record into a byte array
     * @param name name of the RMS record containing the value to load
     * @return byte array saved in the RMS record or null
     */
   public static final byte[] loadRecord(String name) {
      byte[] data= null;
      RecordStore rs= null;
      try {
         // Opening with create set to true turns a missing name into an empty store; getRecord(1)
         // then fails and null is returned.
         rs= RecordStore.openRecordStore(name, true);
         data= rs.getRecord(1);
      } catch (RecordStoreException ex) {}
      try {
         if (rs!= null) rs.closeRecordStore();
      } catch (RecordStoreException ex){}
      return data;
   }

   /** Wraps text into lines with maximum width of the provided width.
     * The method attempts to wrap at the spaces, and does not do it when
     * there are no spaces in the text
     * @param text text to wrap
     * @param font font to use for text measurement
     * @param width maximum width of the wrapped line
     * @return vector of strings, each wrapped to a width less then width
     */
   public static final Vector wrapText(String text, Font font, int width) {
      // Lines break after a space, which stays at the end of the line; widths are measured without
      // it. With 6-pixel glyphs and width 40, "ab cd ef" gives "ab cd " and "ef", since the whole
      // text is 48 wide.
      Vector result= new Vector();
      int textLength= text.length();
      int currentWidth= 0;
      int start= 0; int end= 0;
      int pos= 0;

      do {
         end= -1; currentWidth= 0;
         int startPos= start;
         pos= start;
         while (currentWidth< width) {
            pos= text.indexOf(" ", pos);
            if (pos>= 0) {
               currentWidth= font.substringWidth(text, startPos, pos- startPos);
               pos++;
               if (currentWidth< width) start= pos;
            } else { // no more spaces: take the rest of the text if it fits
               if (font.substringWidth(text, startPos, textLength- startPos)< width) {
                  start= textLength;
               }
               break;
            }
         }
         // A word wider than the width takes a line of its own.
         if (start== startPos) start= (pos> startPos)? pos : textLength;
         result.addElement(text.substring(startPos, start));
      } while (start< textLength);

      return result;
   }
}
