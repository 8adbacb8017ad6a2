/*
 * Holds one menu or soft-key entry, drawn either as an image or as a text label at a stored
 * top-left position. Its size comes from the image or from BaseScreen.defaultFont. Owners place it
 * with setPosition, pick the colour and then call paint, and run its Action through activate; a
 * disabled item neither draws nor acts.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuItem {
   private int x= 0;
   private int y= 0;
   private int width= 0;
   private int height= 0;
   private String label= null;
   private Image image= null;
   private boolean enabled= true;

   /**
    * Left package-visible; while it is null, activate does nothing.
    */
   Action action= null;

   /**
    * The image must not be null, since its size is read at once.
    */
   public MenuItem(Image image) {
      this.image= image;
      width= image.getWidth();
      height= image.getHeight();
   }

   public void setLabel(String label) { this.label= label; }

   public MenuItem(String label) {
      this.label= label;
      width= BaseScreen.defaultFont.stringWidth(label);
      height= BaseScreen.defaultFont.getHeight();
   }

   public void setAction(Action action) { this.action= action; }

   public void activate() {
      if (enabled&& action!= null) {
         action.perform();
      }
   }

   public void paint(Graphics g) {
      if (enabled) {
         if (image!= null) {
            g.drawImage(image, x, y, Graphics.TOP| Graphics.LEFT);
         }
         if (label!= null) {
            g.setFont(BaseScreen.defaultFont);
            g.drawString(label, x, y, Graphics.TOP| Graphics.LEFT);
         }
      }
   }

   public void setPosition(int x, int y) {
      this.x= x;
      this.y= y;
   }

   public int getX() { return x; }
   public int getY() { return y; }
   public int getHeight() { return height; }
   public int getWidth() { return width; }

   public void setEnabled(boolean enabled) { this.enabled= enabled; }
}
