import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 14: with a Russian locale every text is Russian. */
public class LanguageTest {
   @Test
   public void russianLocaleShowsRussianTexts() {
      // The emulator turns the JVM's language into this property for a MIDlet that it loads from a jar.
      System.setProperty("microedition.locale", "ru");
      Phone.start();
      assertEquals("Главное меню|Игра|Уровень|О программе|Помощь|Выход|Назад|Выбор|", Phone.shown());
   }
}
