import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
* Base class for all of the application's screens.
*
* Provides two widgets in the bottom left and right corners of the screen.
*/
public abstract class BaseScreen extends Canvas {
    /** Screen width in pixels */
    public static final int WIDTH = 120;
    /** Screen height in pixels */
    public static final int HEIGHT = 160;
    /** Left soft key constant */
    public static final int SOFT_KEY_LEFT = -20;
    /** Right soft key constant */
    public static final int SOFT_KEY_RIGHT = -21;
    /** Background color of the screen */
    public static final int BACKGROUND_COLOR = 0x30A40A;
    public static final int ORIGIN = 0;
    /** Default font used on all screens of the application */
    public static Font defaultFont = Font.getDefaultFont();

    /** Widget placed in the bottom left corner of the screen */
    protected MenuItem leftWidget;
    /** Widget placed in the bottom right corner of the screen */
    protected MenuItem rightWidget;
    /** Right and left margin */
    protected int margin = 3;

    /**
     * Puts a widget in the bottom left corner.
     * @param menuItem a widget
     */
    public void setLeftWidget(MenuItem menuItem) {
        leftWidget = menuItem;
        if (leftWidget != null)
            leftWidget.setPosition(margin, HEIGHT - leftWidget.getHeight());
    }

    /**
     * Puts a widget in the bottom right corner.
     * @param menuItem a widget
     */
    public void setRightWidget(MenuItem menuItem) {
        rightWidget = menuItem;
        if (rightWidget != null)
            rightWidget.setPosition(
                WIDTH  - rightWidget.getWidth() - margin,
                HEIGHT - rightWidget.getHeight()
            );
    }

    /**
     * Default paint implementation. Paints objects that are present on all screens
     * such as left and right widgets.
     * @param g The graphics object to be used for rendering the canvas
     */
    protected void paint(Graphics g) {

        g.setClip(0, 0, WIDTH, HEIGHT);
        g.setColor(0x000000);

        if (leftWidget != null)
            leftWidget.paint(g);

        if (rightWidget != null)
            rightWidget.paint(g);
    }

    /**
     * Draws the line separating the bottom widgets from the main content.
     * @param g The graphics object to be used for rendering the canvas
     */
    protected void drawBottomLine(Graphics g) {
        g.setColor(0x000000);
        g.drawLine(margin,     HEIGHT - defaultFont.getHeight() - 1,
                   WIDTH - margin,     HEIGHT - defaultFont.getHeight() - 1);
    }

    /**
     * A default implementation of a method, that is called when the user
     * presses on a key. Processes left and right soft keys.
     * @param keyCode keyCode of the key being pressed
     */
    protected void keyPressed(int keyCode) {
        switch (keyCode) {
        case BaseScreen.SOFT_KEY_RIGHT:
            if (rightWidget != null)
                rightWidget.activate();
            break;
        case BaseScreen.SOFT_KEY_LEFT:
            if (leftWidget != null)
                leftWidget.activate();
        }
    }
}
