/**
 * Something a MenuItem does when it is activated.
 */
public interface Action {
   public void perform();
}
