/*
 * Runs the MIDlet: startApp shows a splash canvas and starts a thread whose run method builds the
 * game, text screens, menus and their items. That thread then switches to the main menu and lets
 * the splash accept a key. Navigation goes through Action objects bound to items: push actions
 * record the current screen in screenHistory, BackAction pops it, show actions switch without
 * recording, and new or loaded games clear the history. Saves use the StoreUtil records quickSave,
 * save0 and save1, with save labels in name0 and name1 and the difficulty index in gameLevel.
 */
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/** Class implementing main logic */
public class SmartMonkey extends MIDlet implements Runnable {
   private Display display= null;

   public static final int STATE_MAIN= 0;
   public static final int STATE_GAME= 1;
   public static final int STATE_HELP= 2;

   /** Main game screen object */
   private MonkeyGame game;
   /** Splash screen shown while loading */
   private SplashCanvas splash;

   private TextViewScreen aboutMenu;
   private TextViewScreen helpMenu;

   private MenuScreen mainMenu;
   private MenuScreen gameMenu;
   /**
    * In-game menu, opened from the game screen's left widget and left again through gameItem.
    */
   private MenuScreen gameScreenMenu;
   private MenuScreen levelMenu;
   private MenuScreen saveMenu;
   private MenuScreen loadMenu;

   /**
    * The soft-key items are single instances, each set as a widget on several screens at once.
    */
   private MenuItem okItem;
   private MenuItem gameItem;
   private MenuItem menuItem;
   private MenuItem selectItem;
   private MenuItem backItem;
   private MenuItem quickSaveItem;
   private MenuItem addSlotItem;
   private MenuItem gameMenuItem;
   private MenuItem levelItem;
   private MenuItem aboutItem;
   private MenuItem helpItem;
   private MenuItem exitItem;
   private MenuItem newGameItem;
   private MenuItem loadItem;
   private MenuItem saveItem;
   private MenuItem mainMenuItem;
   private MenuItem easyItem;
   private MenuItem mediumItem;
   private MenuItem hardItem;

   /**
    * Stack of screens for BackAction; it is created at the end of run, so it is null until loading
    * finishes.
    */
   private Vector screenHistory= null;

   private Thread loadingThread= null;

   /**
    * Difficulty index 0 to 2, read from the gameLevel record (0 when absent) and used by
    * NewGameAction and LevelMenuAction.
    */
   private int level;

   public SmartMonkey() {
      display= Display.getDisplay(this);
   }

   /** Called when MIDlet is started.
     * On the first call shows the splash screen and starts the loading thread;
     * later calls do nothing.
     */
   public void startApp() {
      if (loadingThread== null) { // if the thread is never started
         splash= new SplashCanvas(this);
         display.setCurrent(splash);
         loadingThread= new Thread(this);
         loadingThread.start();
      }
   }

   public void destroyApp(boolean unconditional)
      throws MIDletStateChangeException {
	}

   /** Called when the MIDlet is paused.
     * Destroys the MIDlet if loading is still in progress, else pauses the game thread.
     */
   public void pauseApp() {
      if (loadingThread.isAlive()) {
         notifyDestroyed();
         return;
      }
      game.pauseThread();
   }

   /**
    * Builds the shared soft-key items, each named by its label. Each ShowScreenAction keeps the
    * reference it gets here, so game and gameScreenMenu must exist before this call.
    */
   private void buildSoftKeyItems() {
      okItem= new MenuItem(Strings.okLabel);
      okItem.setAction(new ShowMainMenuAction());
      gameItem= new MenuItem(Strings.gameLabel);
      // Neither gameItem nor menuItem pushes history, so switching back and forth between the game
      // and its menu does not grow screenHistory.
      gameItem.setAction(new ShowScreenAction(game));
      menuItem= new MenuItem(Strings.menuLabel);
      menuItem.setAction(new ShowScreenAction(gameScreenMenu));
      selectItem= new MenuItem(Strings.selectLabel);
      selectItem.setAction(new ActivateItemAction());
      backItem= new MenuItem(Strings.backLabel);
      backItem.setAction(new BackAction());
      quickSaveItem= new MenuItem(Strings.quickSaveShortLabel);
      quickSaveItem.setAction(new QuickSaveAction());
   }

   /**
    * Builds the menu entries, each named by its label. mainMenu, gameMenu, aboutMenu and helpMenu
    * must already exist.
    */
   private void buildMenuItems() {
      gameMenuItem= new MenuItem(Strings.gameLabel);
      gameMenuItem.setAction(new PushScreenAction(gameMenu));
      levelItem= new MenuItem(Strings.levelLabel);
      levelItem.setAction(new LevelMenuAction());
      aboutItem= new MenuItem(Strings.aboutLabel);
      aboutItem.setAction(new ShowScreenAction(aboutMenu));
      helpItem= new MenuItem(Strings.helpLabel);
      helpItem.setAction(new ShowScreenAction(helpMenu));
      exitItem= new MenuItem(Strings.exitLabel);
      exitItem.setAction(new ExitAction());
      newGameItem= new MenuItem(Strings.newLabel);
      newGameItem.setAction(new NewGameAction());
      loadItem= new MenuItem(Strings.loadLabel);
      loadItem.setAction(new LoadMenuAction());
      saveItem= new MenuItem(Strings.saveLabel);
      saveItem.setAction(new SaveMenuAction());
      mainMenuItem= new MenuItem(Strings.mainMenuLabel);
      // Pushing here means Back on the main menu returns to the in-game menu it was opened from.
      mainMenuItem.setAction(new PushScreenAction(mainMenu));
      // Each LevelAction index matches its levelNames entry and its position in levelMenu, so
      // level doubles as the menu index.
      easyItem= new MenuItem(Strings.levelNames[0]);
	  easyItem.setAction(new LevelAction(0));
	  mediumItem= new MenuItem(Strings.levelNames[1]);
	  mediumItem.setAction(new LevelAction(1));
	  hardItem= new MenuItem(Strings.levelNames[2]);
	  hardItem.setAction(new LevelAction(2));

      addSlotItem= new MenuItem(Strings.addNewLabel);
      addSlotItem.setAction(new AddSlotAction());
   }

   /** Loading thread method.
     * Initializes the strings, creates all screens and menus,
     * then sets current screen to the main menu.
     */
   public void run() {
      try {
         try {
			 Thread.sleep(50);
         } catch (Exception ex) {}
         Strings.init();
         level= StoreUtil.loadInt("gameLevel");

	     game= new MonkeyGame();

         aboutMenu= new TextViewScreen(Strings.copyright, Strings.aboutLabel);
         helpMenu= new TextViewScreen(Strings.helpText, Strings.helpLabel);

         mainMenu= new MenuScreen(Strings.mainMenuLabel);
         gameMenu= new MenuScreen(Strings.gameLabel);
         gameScreenMenu= new MenuScreen(Strings.gameMenuLabel);
         levelMenu= new MenuScreen(Strings.levelLabel);
         saveMenu= new MenuScreen(Strings.saveLabel);
         loadMenu= new MenuScreen(Strings.loadLabel);

         buildSoftKeyItems(); buildMenuItems();
         // On the game screen the left soft key opens the in-game menu and the right one
         // quick-saves.
         game.setLeftWidget(menuItem);
         game.setRightWidget(quickSaveItem);

         aboutMenu.setRightWidget(okItem);
         helpMenu.setRightWidget(okItem);

         mainMenu.addItem(gameMenuItem);
         mainMenu.addItem(levelItem);
         mainMenu.addItem(aboutItem);
         mainMenu.addItem(helpItem);
         mainMenu.addItem(exitItem);
         mainMenu.setLeftWidget(backItem);
         mainMenu.setRightWidget(selectItem);

         gameMenu.addItem(newGameItem);
         gameMenu.addItem(loadItem);
         gameMenu.setLeftWidget(backItem);
         gameMenu.setRightWidget(selectItem);

         // newGameItem and loadItem are shared with gameMenu. addItem stores the position on the
         // item itself, so both menus must add them first and in the same order to keep them at y
         // 35 and 52.
         gameScreenMenu.addItem(newGameItem);
         gameScreenMenu.addItem(loadItem);
		 gameScreenMenu.addItem(saveItem);
         gameScreenMenu.addItem(mainMenuItem);
         gameScreenMenu.setLeftWidget(gameItem);
         gameScreenMenu.setRightWidget(selectItem);

		 levelMenu.addItem(easyItem);
		 levelMenu.addItem(mediumItem);
		 levelMenu.addItem(hardItem);
		 levelMenu.setLeftWidget(backItem);
		 levelMenu.setRightWidget(selectItem);

         // buildSaveMenu and buildLoadMenu fill in the items for saveMenu and loadMenu each time
         // they open; loadMenu's right widget is chosen there as well.
         saveMenu.setLeftWidget(backItem);
         saveMenu.setRightWidget(selectItem);
         loadMenu.setLeftWidget(backItem);

         // Seeding the history with the splash lets Back from the main menu return to it.
         screenHistory= new Vector();
         screenHistory.addElement(splash);

         display.setCurrent(mainMenu);
         // Set only after the main menu is current, so a key press on the splash during loading is
         // ignored.
         splash.ready= true;
      } catch (Throwable ex) {
         System.out.println(ex.toString());
         ex.printStackTrace();
         notifyDestroyed();
      }
   }

   /**
    * Save actions take the record name from the selected position, so the first entry writes save0
    * and the second writes save1. With no saves the menu holds only an add entry at position 0;
    * with save0 alone it holds that slot plus an add entry at position 1; with both it holds just
    * the two slots.
    */
   private void buildSaveMenu() {
      saveMenu.clearItems();
      byte[] data0= StoreUtil.loadRecord("save0");
      byte[] data1= StoreUtil.loadRecord("save1");
      MenuItem slotItem= null;
      if (data0!= null) {
         slotItem= new MenuItem(new String(StoreUtil.loadRecord("name0")));
         slotItem.setAction(new SaveGameAction());
         saveMenu.addItem(slotItem);
      }
      if (data1!= null) {
         slotItem= new MenuItem(new String(StoreUtil.loadRecord("name1")));
         slotItem.setAction(new SaveGameAction());
         saveMenu.addItem(slotItem);
      }
      // There are at most two slots, so the add entry appears only while fewer than two items are
      // listed.
      if (saveMenu.getItemCount()< 2) {
         slotItem= new MenuItem(Strings.addNewLabel);
         slotItem.setAction(new AddSlotAction());
         saveMenu.addItem(slotItem);
      }
   }

   /**
    * Lists entries in the order quick save, save0, save1. Each QuickLoadAction keeps the bytes
    * read now, so LoadMenuAction rebuilds the menu on every opening to pick up newer saves.
    */
   private void buildLoadMenu() {
      loadMenu.clearItems();
      byte[] data0= StoreUtil.loadRecord("quickSave");
      byte[] data1= StoreUtil.loadRecord("save0");
      byte[] data2= StoreUtil.loadRecord("save1");
      MenuItem slotItem= null;
      if (data0!= null) {
         slotItem= new MenuItem(Strings.quickSaveLabel);
         slotItem.setAction(new QuickLoadAction(data0));
         loadMenu.addItem(slotItem);
      }
      if (data1!= null) {
         slotItem= new MenuItem(new String(StoreUtil.loadRecord("name0")));
         slotItem.setAction(new QuickLoadAction(data1));
         loadMenu.addItem(slotItem);
      }
      if (data2!= null) {
         slotItem= new MenuItem(new String(StoreUtil.loadRecord("name1")));
         slotItem.setAction(new QuickLoadAction(data2));
         loadMenu.addItem(slotItem);
      }
      if (loadMenu.getItemCount()<= 0) { // nothing saved: show a placeholder without the select widget
         slotItem= new MenuItem(Strings.emptyLabel);
         loadMenu.addItem(slotItem);
         loadMenu.setRightWidget(null);
      } else {
         loadMenu.setRightWidget(selectItem);
      }
   }

   /**
    * Builds an hour:minute:second-day.month label without zero padding; Calendar.MONTH counts from
    * 0, hence the +1. For example, hour 9, minute 5, second 7, date 3 and MONTH 2 give 9:5:7-3.3.
    */
   private String currentTimestamp() {
      String timestamp= "";
      Calendar calendar= Calendar.getInstance(TimeZone.getDefault());
      timestamp+= calendar.get(Calendar.HOUR_OF_DAY)+ ":";
      timestamp+= calendar.get(Calendar.MINUTE)+ ":";
      timestamp+= calendar.get(Calendar.SECOND)+ "-";
      timestamp+= calendar.get(Calendar.DATE)+ ".";
      timestamp+= (calendar.get(Calendar.MONTH)+ 1);
      return timestamp;
   }

   private class ExitAction implements Action {
      public void perform() {
         notifyDestroyed();
      }
   }

   /**
    * Casts the current screen to MenuScreen, so selectItem works only as a widget on menu screens,
    * which is where run places it.
    */
   private class ActivateItemAction implements Action {
      public void perform() {
         ((MenuScreen)display.getCurrent()).activateSelected();
      }
   }

   /**
    * Overwrites the stored slot at the selected position and relabels the entry with the new
    * timestamp. The label changes before the records are written, and an IOException from
    * saveState is only printed.
    */
   private class SaveGameAction implements Action {
      public void perform() {
         MenuItem slotItem= saveMenu.getSelectedItem();
         int index= saveMenu.getSelectedIndex();
         String fileName= "save"+ index;
         String timestamp= currentTimestamp();

         slotItem.setLabel(timestamp);
         try {
            StoreUtil.saveRecord("name"+ index, timestamp.getBytes());
            StoreUtil.saveRecord(fileName, game.saveState());
         } catch (IOException ex) { ex.printStackTrace(); }
      }
   }

   /**
    * Pauses the game thread so saveState captures a still state, then wakes it again; wakeThread
    * runs even when saveState throws an IOException.
    */
   private class QuickSaveAction implements Action {
      public void perform() {
         game.pauseThread();
         try {
            StoreUtil.saveRecord("quickSave", game.saveState());
         } catch (IOException ex) { ex.printStackTrace(); }
         game.wakeThread();
      }
   }

   private class QuickLoadAction implements Action {
      byte[] data;
      public QuickLoadAction(byte[] data) {
         this.data= data;
      }
      /**
       * Restores and resumes the game, then clears the history so Back from the game cannot return
       * to the menus that led here.
       */
      public void perform() {
         try {
            game.restoreState(data);
         } catch (IOException ex) { ex.printStackTrace(); }
         game.resume();
         screenHistory.removeAllElements();
         (new ShowScreenAction(game)).perform();
      }
   }

   private class NewGameAction implements Action {
      public void perform() {
		 game.startLevel(level);
         game.resume();
         screenHistory.removeAllElements();
         (new ShowScreenAction(game)).perform();
      }
   }

   private class LevelAction implements Action {
      private int level= 0;
      public LevelAction(int level) {
         this.level= level;
      }
      /**
       * Records and stores the choice, pops the levelMenu push made by LevelMenuAction, then shows
       * mainMenu explicitly.
       */
      public void perform() {
         SmartMonkey.this.level= level;
		 StoreUtil.saveInt("gameLevel", SmartMonkey.this.level);
         (new BackAction()).perform();
         display.setCurrent(mainMenu);
      }
   }

   private class BackAction implements Action {
      /**
       * An empty history leaves the current screen as it is.
       */
      public void perform() {
         if (!screenHistory.isEmpty()) {
            Displayable screen= (Displayable)screenHistory.lastElement();
            screenHistory.removeElementAt(screenHistory.size()- 1);
            display.setCurrent(screen);
         }
      }
   }

   /**
    * Turns the add entry into a real slot: it writes the slot under the record name for its
    * position, swaps its action to SaveGameAction and, while fewer than two items are listed,
    * appends a fresh add entry. From an empty menu it writes save0 and adds a new entry at
    * position 1; selecting that one writes save1 and, with two items listed, adds nothing.
    */
   private class AddSlotAction implements Action {
      public void perform() {
         MenuItem slotItem= saveMenu.getSelectedItem();
         int index= saveMenu.getSelectedIndex();
         String fileName= "save"+ index;
         String timestamp= currentTimestamp();
         slotItem.setLabel(timestamp);
         slotItem.setAction(new SaveGameAction());
         try {
            StoreUtil.saveRecord("name"+ index, timestamp.getBytes());
            StoreUtil.saveRecord(fileName, game.saveState());
         } catch (IOException ex) { ex.printStackTrace(); }
         if (saveMenu.getItemCount()< 2) {
            slotItem= new MenuItem(Strings.addNewLabel);
            slotItem.setAction(new AddSlotAction());
            saveMenu.addItem(slotItem);
         }
      }
   }

   private class LevelMenuAction implements Action {
      public void perform() {
		 // Preselects the stored level so the menu opens on the current difficulty.
		 levelMenu.setSelectedIndex(level);
         new PushScreenAction(levelMenu).perform();
      }
   }

   /**
    * Switches to mainMenu without touching screenHistory; the Ok item of the about and help
    * screens uses it.
    */
   private class ShowMainMenuAction implements Action {
      public void perform() {
         display.setCurrent(mainMenu);
      }
   }

   /**
    * Switches screens without recording the current one, so Back skips it.
    */
   private class ShowScreenAction implements Action {
      private Displayable screen= null;
      ShowScreenAction(Displayable screen) {
         this.screen= screen;
      }
      public void perform() {
         display.setCurrent(screen);
      }
   }

   private class PushScreenAction implements Action {
      private Displayable screen= null;
      PushScreenAction(Displayable screen) {
         this.screen= screen;
      }
      public void perform() {
         // Records the screen shown before the switch so BackAction can return to it.
         screenHistory.addElement(display.getCurrent());
         display.setCurrent(screen);
      }
   }

   private class LoadMenuAction implements Action {
      public void perform() {
         buildLoadMenu();
         (new PushScreenAction(loadMenu)).perform();
      }
   }

   private class SaveMenuAction implements Action {
      public void perform() {
         buildSaveMenu();
         (new PushScreenAction(saveMenu)).perform();
      }
   }

   /** Splash canvas.
     * Shows splash screen while loading game objects
     * @see SmartMonkey#game
     */
   private static class SplashCanvas extends Canvas {
      /** Readiness flag.
        * We have to make sure that splash canvas will not switch to the main menu
        * while still loading, so we use this flag
        */
      public boolean ready;

      private Image splashImage;
      private final SmartMonkey owner;

      public SplashCanvas(SmartMonkey owner) {
         this.owner= owner;
         ready= false;
         splashImage= StoreUtil.loadImage("/splash.png");
      }

      public void paint(Graphics g) {
         g.drawImage(splashImage, 0, 0, Graphics.TOP| Graphics.LEFT);
      }

      protected void keyPressed(int keyCode) {
         if (ready) {
          // Pushes the splash before showing the main menu, so Back from the main menu leads back
          // here.
          owner.screenHistory.addElement(owner.splash);
            owner.display.setCurrent(owner.mainMenu);
         }
      }
   }
}
