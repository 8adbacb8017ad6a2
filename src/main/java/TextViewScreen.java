import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen that shows a title and scrollable text
 */
public class TextViewScreen extends BaseScreen {
    /** Title string */
    private String title;
    /** The left x position of the text area */
    private int listX;
    /** The top y position of the text area */
    private int listY;
    /** The width of the text area */
    private int listWidth;
    /** The height of the text area */
    private int listHeight;

    /** Index of the first visible line */
    private int scrollOffset = 0;
    /** Index after the last visible line */
    private int visibleEnd = 0;
    /** Number of rows that can be displayed */
    private int visibleRows = 0;

    /** Lines of text */
    private Vector lines;
    /** This image provides information about scrolling possibilities */
    private static Image scrollImage = null;

    public TextViewScreen(String content, String screenTitle) {
        super();

        title = screenTitle;

        if (scrollImage == null)
            scrollImage = StoreUtil.loadImage("/scroll.png");

        listX = margin;
        listY = defaultFont.getHeight() + margin;

        listWidth  = WIDTH  - (margin << 1);
        listHeight = HEIGHT - (listY << 1);

        visibleRows = listHeight / defaultFont.getHeight();

        lines = StoreUtil.wrapText(content, defaultFont, listWidth);
    }

    /**
     * Resets scrolling when the screen is shown.
     */
    protected void showNotify() {
        scrollOffset = 0;

        if (lines.size() > visibleRows)
            visibleEnd = visibleRows;
        else
            visibleEnd = lines.size();
    }

    /**
     * Custom MIDP paint implementation
     * @param g The Graphics object.
     */
    protected void paint(Graphics g) {

        g.setColor(BACKGROUND_COLOR);
        g.fillRect(0, 0, WIDTH, HEIGHT);

        g.setFont(defaultFont);
        g.setColor(0x000000);
        g.drawString(title, margin, 1, Graphics.TOP | Graphics.LEFT);
        g.drawLine(margin, defaultFont.getHeight(),
                   WIDTH - margin, defaultFont.getHeight());

        drawBottomLine(g);

        g.setColor(196, 217, 185);
        g.fillRect(listX, listY, listWidth, listHeight);
        g.setColor(0x000000);

        int y = listY;

        if (lines.size() > visibleRows)
            g.drawImage(scrollImage, WIDTH >> 1, HEIGHT - margin,
                        Graphics.BOTTOM | Graphics.HCENTER);

        for (int i = scrollOffset; i < visibleEnd; i++) {
            g.drawString((String) lines.elementAt(i),
                         listX + 1, y, Graphics.TOP | Graphics.LEFT);
            y += defaultFont.getHeight();
        }
        super.paint(g);
    }

    /**
     * This method is called when a key is pressed.
     * @param keyCode keyCode of the key being pressed
     */
    protected void keyPressed(int keyCode) {
        switch (getGameAction(keyCode)) {
        case UP:
            if (scrollOffset > 0) {
                scrollOffset--;
                visibleEnd--;
            }
            break;
        case DOWN:
            if (scrollOffset + visibleRows < lines.size()) {
                scrollOffset++;
                visibleEnd++;
            }
            break;
        }
        repaint();

        super.keyPressed(keyCode);
    }
}
