/** String constants for the application.
  * Holds all texts needed in the application. The values are set
  * by the English or Russian init methods depending on the locale
  */
public abstract class Strings {
   /** Empty string constant */
   public static final String EMPTY= "";
   /**
    * All texts are null until init() runs. Every MenuItem label is read from here, so init() must
    * come before any menu is built.
    */
   public static String helpText= null;
   public static String copyright= null;
   /** Difficulty level names used in the level selection menu */
   public static String[] levelNames= new String[3];
   /**
    * Used both as the title of the level menu and as the label of the main menu entry that opens
    * it.
    */
   public static String levelLabel;
   /** Text shown between game auto-pause and resume */
   public static String getReadyText;
   /** Text that is shown when the game is over */
   public static String gameOverText;
   /** Text shown along with the score at the game over */
   public static String yourScoreText;
   /** Text shown along with the best score at the game over */
   public static String bestScoreText;
   /** Text shown if the player's score turns out to be the best at the game over */
   public static String isBestText;
   public static String scoreLabel;

   /** Label for the Game menu and the items that open the game */
   public static String gameLabel;
   public static String optionsLabel;
   /** Label for the MainMenu item that accesses to the copyright text */
   public static String aboutLabel;
   /** Label for the MainMenu item that accesses help */
   public static String helpLabel;
   /** Label for the MainMenu item that exits the game */
   public static String exitLabel;
   /** Label for menu item that starts a new game */
   public static String newLabel;
   /** Label for menu item that loads the saved game */
   public static String loadLabel;
   /** Label for menu item that saves the current game */
   public static String saveLabel;
   /** Label for menu item that adds new save slot to the game */
   public static String addNewLabel;
   /** Text shown for the menu item holding an empty load slot */
   public static String emptyLabel;
   /** Label for the ok menu item that exits from the screen */
   public static String okLabel;
   /** Label for menu item that activates its action */
   public static String selectLabel;
   /** Label for the menu item that returns to the previous screen */
   public static String backLabel;
   /** Label for the menu item that pops up the current game menu */
   public static String menuLabel;
   /** Label for the quick save slot */
   public static String quickSaveLabel;
   /** Short form of the QuickSave label for the game screen */
   public static String quickSaveShortLabel;

   /** Title of the menu screen that presents main menu items */
   public static String mainMenuLabel;
   /** Title of the menu screen that presents game items that can be applied in the game */
   public static String gameMenuLabel;

   /** Initializes all strings by current locale data, reading system properties */
   public static void init() {
      String locale= "";
      try {
         // A null locale, or one not starting with "ru", selects English; "ru" and "ru-RU" select
         // Russian.
         locale= System.getProperty("microedition.locale");
      } catch (IllegalArgumentException ex) {
         System.out.println("Cannot find system property.");}
      if (locale!= null&& locale.startsWith("ru")) { // russian language
         initRussian();
      } else {
         initEnglish();
      }
   }

   /**
    * Must assign the same fields as initRussian; a field left out stays null.
    */
   private static void initEnglish() {
      helpText= "Help the Monkey to catch fruits. Don't allow them falling down! Use 1, 2, 3, 4, 6 and navigation keys to move the Monkey between the lianas. Choose the complexity level at the Level menu.";
      copyright= "Smart Monkey v.05.00.04. Copyright 2003 Sample Games, All rights reserved";
      gameLabel= "Game";
      optionsLabel= "Options";
      aboutLabel= "About";
      helpLabel= "Help";
      exitLabel= "Exit";
      newLabel= "New";
      loadLabel= "Load";
      saveLabel= "Save";
      addNewLabel= "[Add New]";
      emptyLabel= "[Empty]";
      okLabel= "Ok";
      selectLabel= "Select";
      backLabel= "Back";
      menuLabel= "Menu";
      quickSaveLabel= "QuickSave";
      quickSaveShortLabel= "Q.Save";

      levelNames[0]= "Easy";
      levelNames[1]= "Medium";
	  levelNames[2]= "Hard";

      scoreLabel= "Score:";
      levelLabel= "Level";
      getReadyText= "Get Ready!";
      gameOverText= "Game Over";
      yourScoreText= "Your Score ";
      bestScoreText= "The best score";
      isBestText= "is the best";

      mainMenuLabel= "Main Menu";
      gameMenuLabel= "Game Menu";
   }

   /**
    * Must assign every field that initEnglish assigns, or that text stays null in Russian.
    */
   private static void initRussian() {
      helpText= "Помогите обезьяне собрать как можно больше фруктов. Не давайте фруктам упасть! Используйте кнопки 1, 2, 3, 4, 6 и \"стрелки\". Вы можете выбрать уровень сложности игры.";
	  copyright= "Smart Monkey v.05.00.04. Copyright 2003 Sample Games, Все права защищены";
      gameLabel= "Игра";
      optionsLabel= "Уровень";
      aboutLabel= "О программе";
      helpLabel= "Помощь";
      exitLabel= "Выход";
      newLabel= "Новая игра";
      loadLabel= "Загрузить";
      saveLabel= "Сохранить";
      addNewLabel= "[Добавить]";
      emptyLabel= "[Пусто]";
      okLabel= "Ок";
      selectLabel= "Выбор";
      backLabel= "Назад";
      menuLabel= "Меню";
      quickSaveLabel= "Быстрое сохр.";
      quickSaveShortLabel= "Б.Сохр";

      levelNames[0]= "Простой";
      levelNames[1]= "Средний";
	  levelNames[2]= "Сложный";

      scoreLabel= "Счет:";
      levelLabel= "Уровень";
      getReadyText= "Вперед!";
      gameOverText= "Игра окончена";
      yourScoreText= "Ваш счет";
      bestScoreText= "Лучший счет";
      isBestText= "стал лучшим";
      mainMenuLabel= "Главное меню";
      gameMenuLabel= "Игровое меню";
   }
}
