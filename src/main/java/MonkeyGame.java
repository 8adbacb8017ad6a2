import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
* Implements the monkey game screen and logic.
*
* In the game a player's goal is to catch falling fruits.
*/
public class MonkeyGame extends BaseScreen implements Runnable {

    /** This flag is set to <b>true</b> for debugging builds only */
    private static final boolean DEBUG = false;
    /** Game states */
    private static final int Sequence = 0, GameOver = 1, GetReady = 2,
                             LifeLost = 3, DemoOver = 4;
    /** Monkey's position */
    private static final int ROW_0 = 0, ROW_1 = 1, ROW_2 = 2, ROW_3 = 3, ROW_4 = 4;
    /** Starting amount of lives */
    private static final int START_LIVES = 3;

    /** Game background image */
    private Image backgroundImage;
    /** Monkey image */
    private Image monkeyImage;
    /** Parrot image */
    private Image parrotImage;
    /** Fruit image */
    private Image fruitImage;
    /** Life image */
    private Image lifeImage;

    /** Current game state */
    private int state;
    /** Stores the normal drop interval of fruits */
    private int dropInterval;
    /** Player's score */
    private int score;
    /** Score necessary to reach next level of difficulty */
    private int nextScoreStep;
    /** Difficulty level */
    private int level;
    /** Amount of lives left */
    private int lives;
    /** Current monkey row */
    private int playerRow;
    /** Tho row to which monkey is moving currently */
    private int targetRow;
    /** Index of the last row in play: the level plus 1 */
    private int lastRow;
    /** Delay when starting level counted in sequence positions not in fruits */
    private int delayTicks;
    /**
     * Fruits missed by the monkey: [row][0] just missed,
     * [row][1] one tick later, when a life is lost.
     */
    private boolean[][] pendingDrops;
    /** Fruits that reached a row while the monkey was elsewhere; scored when it moves there */
    private boolean[] rowHit;
    /** Bitmask sequence */
    private int[] patterns = {
        0x00, 0x01, 0x00, 0x00, 0x02, 0x00, 0x04, 0x08, 0x00, 0x02,
        0x00, 0x04, 0x01, 0x10, 0x00, 0x04, 0x00, 0x02, 0x00, 0x00,
        0x08, 0x00, 0x01, 0x00, 0x02, 0x04, 0x08, 0x10, 0x00, 0x01,
        0x02, 0x04, 0x10, 0x00, 0x01, 0x08, 0x00, 0x04, 0x00, 0x08,
        0x00, 0x01, 0x00, 0x02, 0x00, 0x02, 0x00, 0x01, 0x04, 0x00,
        0x10, 0x01, 0x08, 0x00, 0x00, 0x03, 0x00, 0x00, 0x01, 0x08,
        0x04, 0x00, 0x10, 0x01, 0x00, 0x00, 0x02, 0x01, 0x08, 0x00,
        0x00, 0x04, 0x10, 0x00, 0x01
    };

    /** Amount of sequences */
    private int patternCount;
    /** Current bit sequence */
    private int patternIndex;

    /** Counts game ticks */
    private int dropCounter;
    /** Best score achieved in Monkey Game */
    private int bestScore;

    /** Left X position of monkey image */
    private int monkeyX = 0;
    /** Top Y position of monkey image */
    private int monkeyY = 0;
    /** Monkey image frame width */
    private int monkeyFrameW = 0;
    /** Monkey image frame height */
    private int monkeyFrameH = 0;

    /** Left X position of parrot image */
    private int parrotX = 0;
    /** Left Y position of parrot image */
    private int parrotY = 0;
    /** Parro image frame width */
    private int parrotFrameW = 0;
    /** Parrot image frame height */
    private int parrotFrameH = 0;
    /** Current image frame */
    private int parrotFrame = 0;

    /** Fruit frame width */
    private int fruitW = 0;
    /** Fruit frame height */
    private int fruitH = 0;

    /** Fruits X position on the canvas */
    private int[][] fruitXs;
    /** Fruits Y position on the canvas */
    private int[][] fruitYs;

    /** Monkey slot X on the canvas */
    private int[][] slotXs;
    /** Monkey slot Y on the canvas */
    private int[][] slotYs;

    /** Life image frame width */
    private int lifeW;

    /**
     * Target row of a right move, by level and current row
     */
    int[][] rightMoves = {
        {ROW_2, ROW_0, ROW_1, ROW_1, ROW_3},
        {ROW_2, ROW_0, ROW_3, ROW_1, ROW_3},
        {ROW_2, ROW_0, ROW_4, ROW_1, ROW_3},
    };
    /**
     * Target row of a left move, by level and current row
     */
    int[][] leftMoves = {
        {ROW_1, ROW_2, ROW_0, ROW_4, ROW_2},
        {ROW_1, ROW_3, ROW_0, ROW_2, ROW_2},
        {ROW_1, ROW_3, ROW_0, ROW_4, ROW_2},
    };

    /** Set while the game thread should wait */
    private boolean paused = false;
    /** Game tread */
    private Thread gameThread = null;

    /** Cheat code state */
    int cheatState = 0;
    /** Cheat code input numbers appended to this string */
    String cheatInput = "";

    /**
     * Creates a new monkey screen
     */
    public MonkeyGame() {
        loadImages();

        bestScore = StoreUtil.loadInt("theBestScore");

        initLayout();

        patternCount = patterns.length;
        pendingDrops = new boolean[5][2];
        rowHit = new boolean[5];

        gameThread = new Thread(this);
        gameThread.start();
    }

    /**
     * Wakes up a waiting thread
     */
    public void resume() {
        wakeThread();
    }

    /**
     * Starts a new game with a certain difficulty level
     * @param levelIndex index of level index
     */
    public void startLevel(int levelIndex) {
        state = GetReady;
        level = levelIndex + 1;
        lastRow = levelIndex + 2;
        dropInterval = 16;
        score = 0;
        nextScoreStep = 20 * level;
        lives = START_LIVES;

        playerRow = ROW_0;
        targetRow = ROW_0;

        patternIndex = 0;
        dropCounter = 0;
        delayTicks = 3;
        clearPendingMoves();
    }

    /**
     * Pauses all game logic and activity
     */
    public void pauseThread() {
        paused = true;
    }

    /**
     * Activates a paused thread
     */
    public synchronized void wakeThread() {
        paused = false;
        notify();
    }

    /**
     * Resets all pending fruit states
     */
    private void clearPendingMoves() {
        for (int y = 0; y < 5; y++) {
            rowHit[y] = false;
            for (int x = 0; x < 2; x++)
                pendingDrops[y][x] = false;
        }
        targetRow = playerRow;
    }

    /**
     * Pre-calculates positions of all objects on the screen
     */
    private void initLayout() {

        // Monkey
        monkeyX = 39;
        monkeyY = 74;
        monkeyFrameW = monkeyImage.getWidth() / 5;
        monkeyFrameH = monkeyImage.getHeight();


        // Parrot
        parrotX = 10;
        parrotY = 15;
        parrotFrameW = parrotImage.getWidth();
        parrotFrameH = parrotImage.getHeight() / 4;

        // Fruits
        fruitW = fruitImage.getWidth() / 15;
        fruitH = fruitImage.getHeight();

        fruitXs = new int[5][4];
        fruitYs = new int[5][4];

        for (int i = 0; i < 4; i++) {

            fruitXs[0][i] = 33 - 10 * i;
            fruitXs[1][i] = 74 + 10 * i;
            fruitXs[2][i] = fruitXs[0][i];
            fruitXs[3][i] = fruitXs[1][i];
            fruitXs[4][i] = 54;

            fruitYs[0][i] = 86 - 4*i;
            fruitYs[1][i] = fruitYs[0][i];
            fruitYs[2][i] = fruitYs[0][i] - 20;
            fruitYs[3][i] = fruitYs[2][i];
            fruitYs[4][i] =  58 - 10*i;
        }

        // Monkey slots
        slotXs = new int[5][2];
        slotYs = new int[5][2];

        for (int j = 0; j < 2; j++) {
            slotXs[0][j] = fruitXs[0][0] + 6;
            slotXs[1][j] = fruitXs[1][0] - 6;
            slotXs[2][j] = slotXs[0][j];
            slotXs[3][j] = slotXs[1][j];
            slotXs[4][j] = fruitXs[4][0];
        }

        for (int i = 0; i < 5; i++) {
            slotYs[i][0] = fruitYs[i][0] + 6;
            // The second slot is at a fixed height near the ground
            slotYs[i][1] = 125;
        }

        slotYs[4][0] -= 5; // Bring the slot slightly up for precise alignment

        // Lives
        lifeW = lifeImage.getWidth();
    }

    /**
     * Main thread's entry point
     */
    public void run() {
        // game sleep interval
        int ms;
        int oldstate;

        paused = true;

        for(;;) {
            oldstate = state;
            ms = 50;

            synchronized (this) {
                if (paused) {
                    try {
                        wait();
                    }
                    catch(InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Sequence state
            if (oldstate == Sequence)
            {

                // Move a monkey to a new position if user presses left or right
                // keys.
                if (playerRow != targetRow) {
                    playerRow = targetRow;
                    pendingDrops[playerRow][0] = false;
                    if (rowHit[playerRow]) {
                        score += level;
                        // Hit this fruit already
                        rowHit[playerRow] = false;
                    }
                }

                // Continue the game
                dropCounter++;

                if (dropCounter >= dropInterval) {

                    dropCounter   = 0;

                    int index = 1;
                    for (int i = 0; i <= lastRow; i++) {

                        // Pass pending drops from
                        // one sequence position to another.
                        pendingDrops[i][1] = pendingDrops[i][0];

                        // The fruit was not caught.
                        // Player loses a life.
                        if (pendingDrops[i][1])
                        {
                            --lives;
                            oldstate = LifeLost;
                            ms = 2000;
                        }

                        boolean hit = (patterns[patternIndex] & index) == index;

                        // Monkey misses the fruit
                        pendingDrops[i][0] = hit && (delayTicks == 0) && (playerRow != i);

                        // Monkey catches the fruit and scores the point, otherwise
                        // the fruit is remembered for the row
                        if (hit && (delayTicks == 0)) {
                            if (playerRow == i)
                                score += level;
                            else
                                rowHit[i] = true;
                        }

                        // Increase difficulty level
                        if (score >= nextScoreStep) {
                            dropInterval *= 7;
                            dropInterval >>= 3;

                            nextScoreStep += 20 * level;
                        }

                        index <<= 1; // next bit position
                    }

                    if (delayTicks > 0) {
                        // When starting a new screen, fruits slide down one by one
                        // Empty fruits slide first
                        delayTicks--;
                    } else {
                        // Main game cycle. With every tick fruits fall down.
                        patternIndex++;
                        if (patternIndex == patternCount)
                            patternIndex = 0;
                    }
                }
            } else if (oldstate == GetReady) {
                // Lock the controls while the level intro is shown
                rightWidget.setEnabled(false);
                leftWidget.setEnabled(false);
                ms = 2000;
            }

            repaint();

            try {
                Thread.sleep(ms);
            } catch (InterruptedException ex) {
            }

            applyState(oldstate);
        }
    }

    /**
     * Changes the game's state and does appropriate transition actions.
     * @param oldstate state to be set
     */
    private void applyState(int oldstate) {

        switch (oldstate) {
            // Level intro is over, the sequence starts
            case GetReady:
                state = Sequence;
                rightWidget.setEnabled(true);
                leftWidget.setEnabled(true);
                break;
            case LifeLost:
                if (lives > 0) {
                    // More lives left. Start a new sequence again.
                    clearPendingMoves();
                } else {
                    // No lives left. Display final result screen
                    state = GameOver;
                    rightWidget.setEnabled(false);
                    leftWidget.setEnabled(true);

                    if (score > bestScore) {
                        bestScore = score;
                        StoreUtil.saveInt("theBestScore", bestScore);
                    }
                }
                break;
            case DemoOver:
                rightWidget.setEnabled(false);
                break;
        }
    }

    /**
     * MIDP paint implementaion
     * @param g The graphics object to be used for rendering the canvas
     */
    public void paint(Graphics g) {

        switch (state) {
        case Sequence:
            drawBackground(g); // monkey and parrot background
            drawScore(g);
            drawLives(g);
            drawMonkey(g);
            drawParrot(g);
            drawFruits(g);
            break;
        case GameOver:
            drawScoreScreen(g);
            break;
        case GetReady:
            drawResult(g);
            break;
        case DemoOver:
            drawDemoOver(g);
        }

        super.paint(g);
    }

    private void drawBackground (Graphics g) {
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws a frame of monkey on the screen
     * @param g The graphics object to be used for rendering the canvas
     */
    private void drawMonkey(Graphics g) {

        g.setClip(monkeyX, monkeyY, monkeyFrameW, monkeyFrameH);
        g.drawImage(monkeyImage, monkeyX - playerRow * monkeyFrameW, monkeyY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws current frame of parrot on the screen
     * @param g The graphics object to be used for rendering the canvas
     */
    private void drawParrot(Graphics g) {
        g.setClip(parrotX, parrotY, parrotFrameW, parrotFrameH);
        g.drawImage(parrotImage, parrotX, parrotY - parrotFrame * parrotFrameH, Graphics.TOP | Graphics.LEFT);

        parrotFrame++;
        if (parrotFrame >= 4)
            parrotFrame = 0;
    }

    private void drawResult(Graphics g) {
        g.setFont(defaultFont);
        int lineHeight = defaultFont.getHeight();

        g.setColor(BACKGROUND_COLOR);
        g.fillRect(0, 0, WIDTH, HEIGHT);

        g.setColor(0x000000);
        g.drawString(Strings.levelLabel + " " + Strings.levelNames[level - 1],
                       WIDTH >> 1, HEIGHT >> 1, Graphics.TOP | Graphics.HCENTER);

        g.drawString(Strings.getReadyText,
                       WIDTH >> 1, (HEIGHT >> 1) - lineHeight, Graphics.TOP | Graphics.HCENTER);
    }

    private void drawDemoOver(Graphics g) {
        g.setFont(defaultFont);
        int lineHeight = defaultFont.getHeight();

        g.setColor(BACKGROUND_COLOR);
        g.fillRect(0, 0, WIDTH, HEIGHT);

        g.setColor(0x000000);
        g.drawString("Demo game is over",
                       WIDTH >> 1, (HEIGHT >> 1) - lineHeight, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Draws current game result on the screen
     * @param g The graphics object to be used for rendering the canvas
     */
    private void drawScoreScreen(Graphics g) {
        g.setFont(defaultFont);
        int lineHeight = defaultFont.getHeight();

        g.setColor(BACKGROUND_COLOR);
        g.fillRect(0, 0, WIDTH, HEIGHT);

        g.setColor(0x000000);
        g.drawString(Strings.gameOverText,
                       WIDTH >> 1, (HEIGHT >> 1) - lineHeight, Graphics.TOP | Graphics.HCENTER);

        g.drawString(Strings.yourScoreText + ' ' + score,
                       WIDTH >> 1, HEIGHT >> 1, Graphics.TOP | Graphics.HCENTER);

        String bestScoreString = null;
        if (score < bestScore)
            bestScoreString = Strings.bestScoreText + ' ' + bestScore;
        else
            if (score > 0 /* != best score */)
                bestScoreString = Strings.isBestText;
            else
                bestScoreString = "";

        g.drawString(bestScoreString,
                       WIDTH >> 1, (HEIGHT >> 1) + lineHeight, Graphics.TOP | Graphics.HCENTER);
    }


    /**
     * Draws falling fruits and the missed ones
     * @param g The graphics object to be used for rendering the canvas
     */
    private void drawFruits(Graphics g) {
        int bits = 0;

        int tmpIdx  = patternIndex;
        int tmpStep = delayTicks;

        for (int i = 0; i < 4; i++) {

            if (tmpIdx == patternCount)
                tmpIdx = 0;

            bits = tmpStep <= 0 ? patterns[tmpIdx] : 0;

            int index = 1;
            for (int x = 0; x <= lastRow; x++) {

                if ((bits & index) == index) {

                    g.setClip(fruitXs[x][i], fruitYs[x][i], fruitW, fruitH);
                    g.drawImage(fruitImage, fruitXs[x][i] - x * fruitW*3, fruitYs[x][i], Graphics.TOP | Graphics.LEFT);
                }
                index <<= 1; // next bit position
            }

            tmpStep--;
            if (tmpStep < 0)
                tmpIdx++;
        }

        // Animation that follows a missed fruit.
        // Broken fruit falling down.

        for (int x = 0; x <= lastRow; x++) {

            for (int side = 0; side < 2; side++) {

                if (pendingDrops[x][side]) {

                    g.setClip(slotXs[x][side], slotYs[x][side], fruitW, fruitH);
                    g.drawImage(fruitImage, slotXs[x][side] - fruitW * (x * 3 + side + 1), slotYs[x][side], Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }

    /**
     * Draws the player's score
     * @param g The graphics object to be used for rendering the canvas
     */
    private void drawScore(Graphics g) {
        g.setColor(0x000000);
        g.drawString(Strings.scoreLabel + score, 3, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws player's lives left
     * @param g The graphics object to be used for rendering the canvas
     */
    private void drawLives(Graphics g) {
        for (int i = 1; i <= lives; i++)
            g.drawImage(lifeImage, WIDTH - i * (lifeW + 2), 2, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Saves state of the game to byte array
     * @return serialized game state
     * @throws java.io.IOException
     */
    public byte[] saveState() throws IOException {

        final ByteArrayOutputStream bs = new ByteArrayOutputStream();
        final DataOutputStream ds = new DataOutputStream(bs);

        ds.writeInt(level);
        ds.writeInt(lastRow);
        ds.writeInt(dropInterval);
        ds.writeInt(score);
        ds.writeInt(nextScoreStep);
        ds.writeInt(lives);
        ds.writeInt(playerRow);
        ds.writeInt(targetRow);
        ds.writeInt(patternIndex);
        ds.writeInt(dropCounter);
        ds.writeInt(delayTicks);
        ds.writeInt(state);

        return bs.toByteArray();
    }

    /**
     * Loads state of the game from byte array
     * @param data state to be set
     * @throws java.io.IOException
     */
    public void restoreState(byte[] data) throws IOException {
        final ByteArrayInputStream bs = new ByteArrayInputStream(data);
        final DataInputStream ds = new DataInputStream(bs);

        level = ds.readInt();
        lastRow = ds.readInt();
        dropInterval = ds.readInt();
        score = ds.readInt();
        nextScoreStep = ds.readInt();
        lives = ds.readInt();
        playerRow = ds.readInt();
        targetRow = ds.readInt();
        patternIndex = ds.readInt();
        dropCounter = ds.readInt();
        delayTicks = ds.readInt();
        state = ds.readInt();

        if (state == GameOver)
            applyState(LifeLost);
        else
            state = GetReady;
    }

    /**
     * Loads game images to memory
     */
    private void loadImages() {
        lifeImage = StoreUtil.loadImage("/life.png");
        monkeyImage = StoreUtil.loadImage("/monkey.png");
        parrotImage = StoreUtil.loadImage("/parrot.png");
        fruitImage = StoreUtil.loadImage("/fruits.png");
        backgroundImage = StoreUtil.loadImage("/back.png");
    }

    /**
     * Called when the screen is hidden.
     */
    protected void hideNotify() {
        pauseThread();
    }

    /**
     * Called when the screen is shown.
     */
    protected void showNotify() {
        wakeThread();
    }

    /**
     * This method is called when a key is pressed
     * @param keyCode
    */
    protected void keyPressed(int keyCode)
    {
        if (state == Sequence) {
            handleCheatCode(keyCode);
            handleMove(keyCode);
        }

        super.keyPressed(keyCode);
    }

    /**
     * Handles cheat code input
     * @param keyCode key pressed by a user
     */
    private void handleCheatCode(final int keyCode) {
        switch (cheatState) {
        case 0:
            cheatState = (keyCode == '*' ? cheatState + 1 : 0);
            break;
        case 1:
            cheatState = (keyCode == '5' ? cheatState + 1 : 0);
            break;
        case 2:
            cheatState = (keyCode == '9' ? cheatState + 1 : 0);
            break;
        case 3:
            cheatState = (keyCode == '1' ? cheatState + 1 : 0);
            break;
        case 4:
            // the code: *591# followed by number
            cheatState = (keyCode == '#' ? cheatState + 1 : 0);
            break;
        case 5:

            pauseThread();

            if ((keyCode >= '0') && (keyCode <= '9')) {
                cheatInput += (keyCode - '0');
            // set new cheat score after any other key is pressed
            } else {

                cheatState = 0;
                try {
                    score = Integer.parseInt(cheatInput);
                } catch (NumberFormatException ex) {} // no digits or too many: the score stays
                cheatInput = "";

                wakeThread();
            }
        }
    }

    /**
     * Handles regular monkey moves on key events
     * @param keyCode key pressed by a user
     */
    private void handleMove(final int keyCode) {

        int gameAction = getGameAction(keyCode);

        // for scancodes
        if (gameAction == RIGHT)
            targetRow = rightMoves[level - 1][playerRow];
        else if (gameAction == LEFT)
            targetRow = leftMoves[level - 1][playerRow];
        else
            switch (keyCode) {
            case Canvas.KEY_NUM4:
                targetRow = ROW_0;
                break;
            case Canvas.KEY_NUM6:
                targetRow = ROW_1;
                break;
            case Canvas.KEY_NUM3:
                if (lastRow > 2)
                    targetRow = ROW_3;
                break;
            case Canvas.KEY_NUM1:
                targetRow = ROW_2;
                break;
            case Canvas.KEY_NUM2:
                if (lastRow > 3)
                    targetRow = ROW_4;
                break;
            }
    }
}
