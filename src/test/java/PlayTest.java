import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Job 7: on Easy the monkey stays in its row; it catches the first fruit, misses the others, and
 * after the last life Game Over shows the score as the best. A game saved then comes back as Game
 * Over.
 */
public class PlayTest {
   @Test
   public void catchesMissesAndEndsWithTheBestScore() throws Exception {
      Phone.start();
      MonkeyGame game= Phone.newGame();
      assertEquals(2, Phone.state(game)[1]); // three rows
      Phone.press('3', '2'); // rows that Easy has not
      assertEquals(0, Phone.state(game)[7]);

      Phone.waitFor("Score:1|", 8);
      assertEquals(3, Phone.state(game)[5]);
      for (int i= 0; i< 50&& Phone.state(game)[5]== 3; i++) Phone.sleep(100);
      assertEquals(2, Phone.state(game)[5]);

      int score= Phone.state(game)[3];
      assertEquals("Game Over|Your Score  "+ score+ "|is the best|Menu|", Phone.waitFor("Game Over|", 30));
      assertEquals(score, StoreUtil.loadInt("theBestScore"));

      // Saved after its end, the game comes back as Game Over.
      Phone.press(Phone.BACK, Phone.DOWN, Phone.DOWN, Phone.SELECT, Phone.SELECT, Phone.BACK);
      Phone.press(Phone.UP, Phone.UP, Phone.SELECT);
      Phone.waitFor("Q.Save|", 5);
      Phone.press(Phone.BACK, Phone.DOWN, Phone.SELECT, Phone.SELECT);
      assertEquals("Game Over|Your Score  "+ score+ "|is the best|Menu|", Phone.shown());
   }
}
