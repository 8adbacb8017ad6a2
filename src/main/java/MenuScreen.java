/*
 * Draws a titled list of MenuItem entries over a shared background and highlights the entry at
 * selectedIndex. The up and down game actions move the selection, wrapping at either end. Items
 * are stacked in the order addItem receives them, and activateSelected and getSelectedItem resolve
 * against the selected index.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Generic menu screen.
  * Contains methods for working and navigating through menu items.
  * @see BaseScreen
  * @see MenuItem
  */
public class MenuScreen extends BaseScreen {
   private Vector items;
   private int selectedIndex;
   /**
    * Static, so the first MenuScreen built loads the image and all later ones reuse it.
    */
   private static Image background;
   private int itemX= 45;
   /**
    * Next free row; addItem advances it by itemSpacing, so items land at y 35, 52, 69 and so on.
    */
   private int itemY= 35;
   private int itemSpacing= 17;
   private static final int TITLE_X= 6;
   private static final int TITLE_Y= 17;
   private static final int SELECTED_COLOR= 0xccff00;
   private String title;

   public MenuScreen() { this(""); }
   public MenuScreen(String title) {
      super();
      items= new Vector();
      if (background== null) {
         background= StoreUtil.loadImage("/menuback.png");
      }
      this.title= title;
      selectedIndex= 0;
   }

   /**
    * No range check is made, so the index must lie within the item count before activateSelected
    * or getSelectedItem is called.
    */
   public void setSelectedIndex(int index) {
      selectedIndex= index;
   }

   protected void paint(Graphics g) {
      g.drawImage(background, 0, 0, Graphics.TOP| Graphics.LEFT);
      drawTitle(g);

      for (int i= 0; i< items.size(); i++) {
         // The colour is set here because MenuItem.paint draws with whatever colour the Graphics
         // holds.
         if (i== selectedIndex) g.setColor(SELECTED_COLOR);
         else g.setColor(0);
         ((MenuItem)items.elementAt(i)).paint(g);
      }
      drawBottomLine(g);

      super.paint(g);
   }

   private void drawTitle(Graphics g) {
      g.setColor(0, 0, 0);
      g.drawString(title, TITLE_X, TITLE_Y, Graphics.TOP| Graphics.LEFT);
      // Underlines the title one font height below TITLE_Y, as wide as the title text.
      g.drawLine(TITLE_X, TITLE_Y+ defaultFont.getHeight(), TITLE_X+ defaultFont.stringWidth(title), TITLE_Y+ defaultFont.getHeight());
   }

   public void addItem(MenuItem item) {
      item.setPosition(itemX, itemY);
      itemY+= itemSpacing;
      items.addElement(item);
   }

   public void activateSelected() {
      ((MenuItem)items.elementAt(selectedIndex)).activate();
   }

   public MenuItem getSelectedItem() {
      return (MenuItem)items.elementAt(selectedIndex);
   }

   public int getSelectedIndex() {
      return selectedIndex;
   }

   public int getItemCount() {
      return items.size();
   }

   public void clearItems() {
      // Rewinds the next row by the rows used, so three items take itemY from 86 back to 35; it
      // must run before removeAllElements, which zeroes the count.
      itemY-= itemSpacing* items.size();
      items.removeAllElements();
   }

   protected void keyPressed(int keyCode) {
      if (keyCode== SOFT_KEY_LEFT|| keyCode== SOFT_KEY_RIGHT) { // keys handled by the base screen
         super.keyPressed(keyCode);
      }

      switch(getGameAction(keyCode)) {
         case UP:
            selectedIndex--;
            if (selectedIndex< 0) selectedIndex= items.size()- 1;
            break;
         case DOWN:
            selectedIndex++;
            if (selectedIndex> items.size()- 1) selectedIndex= 0;
            break;
      }

      repaint();
   }
}
