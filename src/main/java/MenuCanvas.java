/*
 * Draws the game's menu screens on a Canvas and moves between them by switching on the static
 * MedalChase2.state, which this canvas shares with the MedalChase2 class. paint draws the screen
 * for the current state. Several states are only passing steps: drawing them releases or loads
 * images, sets fields on the game screen and moves state on, so the next repaint shows the new
 * screen. keyPressed and selectItem change state and the selection indexes as keys arrive, and
 * drawPagedText splits wrapped text into pages that the page field follows. The global scorecard
 * is fetched over HTTP on its own thread, then parseResponse splits it and decodeEscapes decodes
 * it, and state 255 shows it as two pages of five.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;

/**
 * Holds the menu's selection indexes, loaded images and fetched scores between repaints. Which
 * screen it draws is chosen only by MedalChase2.state, never by a field of its own.
 */
public final class MenuCanvas extends Canvas {
    /**
     * Opened and closed by the scorecard request thread, and set back to null after it closes.
     */
    private HttpConnection connection;

    /**
     * Built on each scorecard request from the name and email in the score form.
     */
    private String requestUrl;
    /**
     * Holds the whole reply. parseResponse cuts each entry off the front as it reads it, so after
     * parsing only the text after the last "~~" is left.
     */
    private String responseText;
    /**
     * Entries as received, before escape decoding. The ten slots match the scorecard's two pages
     * of five.
     */
    private String[] rawScores = new String[10];
    /**
     * Decoded entries drawn by state 255: slots 0 to 4 on scorePage 0 and slots 5 to 9 on
     * scorePage 1.
     */
    private String[] scoreLines = new String[10];
    private Image loadingImage;
    private Image introImage;
    /**
     * Loaded from /menubg.png only by state 11112 or by releaseGameImages, so it is null until the
     * intro has been left or a game has handed back.
     */
    private Image backgroundImage;
    private Image soundImage;
    /**
     * One-based page of wrapped text. Keys move it freely, drawPagedText pulls it into
     * 1..pageCount on the next paint, and selectItem sets it to 0 so the next text screen opens on
     * page 1.
     */
    private int page;
    private int pageCount;
    /**
     * Loading-bar width in pixels. It grows by 5 on each repaint of states 0, 8888 and 88888 and
     * is reset to 0 on reaching 120, so it stays within a byte's range.
     */
    private byte progress;
    /**
     * Owner of the shared fonts, screen size, music player, display and the other screens that
     * this canvas switches to.
     */
    MedalChase2 medalChase2;
    /**
     * Toggled by LEFT and RIGHT in state 3, within the pairs 0 and 1 and 2 and 3.
     */
    private int gridIndex;
    /**
     * Index into eventOptions. It is shared by the event list (state 3) and the instruction list
     * (state 21), and plus one it gives the stage number in state 7778.
     */
    private int selectedEvent;
    /**
     * Either 0 or 1: which half of the ten scorecard entries state 255 shows.
     */
    private int scorePage;
    private int anchor;
    /**
     * Set when state 15 hands a game over to the pause menu. While it is set, state 20 goes
     * straight back to the game canvas instead of showing the mode list.
     */
    private boolean gameInProgress;
    String[] names;
    /**
     * Six slots, all zero at first. State 23 lists only the first five.
     */
    int[] scores;
    /**
     * Slot 0 reads START GAME, CONTINUE or PLAY AGAIN, and that label decides what selecting it
     * does. Slot 2 holds the sound setting as SOUND ON or SOUND OFF.
     */
    private String[] menuItems;
    String[] items;
    /**
     * Its order matches the pauseIndex cases in selectItem: 0 continue, 1 new game, 2 main menu, 3
     * exit.
     */
    private String[] pauseMenuItems;
    /**
     * Its order fixes two mappings: index + 1 is the stage started in state 7778, and 210 + index
     * is that event's instruction state.
     */
    String[] eventOptions;
    private String[] modeItems;
    /**
     * Rewrapped on every paint of a text screen, so it always matches the screen being drawn.
     */
    private String[] textLines;
    private int menuIndex;
    private int pauseIndex;
    /**
     * Set to 2 whenever the game canvas is made current and to 0 when the menu canvas takes over
     * after a game. State 23 draws its table only in mode 0.
     */
    int screenMode;
    private int modeIndex;
    /**
     * Cycled through 0, 1 and 2 by UP and DOWN in state 7777.
     */
    private int optionIndex;

    /**
     * Loads only the loading, intro and sound images; the menu background comes later. If a load
     * fails, the trace is printed, and that image and any after it in the try stay null.
     */
    public MenuCanvas(MedalChase2 medalChase2) {
        this.names = new String[]{"A", "B", "C", "D", "E", "F"};
        this.scores = new int[6];
        // createItems builds a new array on each call, so the labels this canvas rewrites belong
        // to it alone.
        this.menuItems = createItems();
        this.pauseMenuItems = new String[]{"CONTINUE", "NEW GAME", "MAIN MENU", "EXIT"};
        this.eventOptions = new String[]{"Javelin", "Discus", "Hammer Throw", "Short Put", "Pole Vault"};
        this.modeItems = new String[]{"Single Event", "Competition"};
        // Strings and images drawn with anchor are centred on their point. 20 (TOP|LEFT) places the
        // full-screen backgrounds at the corner.
        this.anchor = Graphics.HCENTER | Graphics.VCENTER;
        this.medalChase2 = medalChase2;
        try {
            this.loadingImage = Image.createImage("/loading.png");
            this.introImage = Image.createImage("/intro.png");
            this.soundImage = Image.createImage("/sound.png");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void releaseImages() {  //Releasing the menu images
        // Drops all four references and asks for a collection, so the memory can be reused by the
        // next screen. Nothing here reloads them; a state that draws the background afterwards
        // depends on releaseGameImages loading it again.
        this.loadingImage = null;
        this.introImage = null;
        this.backgroundImage = null;
        this.soundImage = null;
        System.gc();
    }

    /**
     * The main menu's items, in the order selectItem reads them.
     */
    static String[] createItems() {
        // Order matters. selectItem maps any index n above 0, other than 2, to state 20 + n:
        // INSTRUCTIONS gives 21, TOP SCORE 23, GLOBAL SCORECARD 24, the about item 25 and EXIT 26.
        return new String[]{"START GAME", "INSTRUCTIONS", "SOUND ON", "TOP SCORE", "GLOBAL SCORECARD", "ABOUT PUFFERPLAY", "EXIT"};
    }

    final void setItems(String[] items) {
        // The new array is read and written by paint, keyPressed and selectItem through fixed
        // indexes 0 and 2 and the state 20 + n mapping, so it needs the same items in the same
        // order as createItems.
        this.menuItems = items;
    }

    private void releaseGameImages() { //Releases the game screen images and loads the menu background
        // Swaps the game screen's images for the menu background. imagesReleased is set even when
        // releaseImages threw, because the catch only logs the error.
        GameScreen gameScreen = this.medalChase2.gameCanvas;
        try {
            gameScreen.releaseImages();
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("Error in image loading").append(e).toString());
        }
        gameScreen.imagesReleased = true;
        try {
            this.backgroundImage = Image.createImage("/menubg.png");
        } catch (Exception exception2) {
            exception2.printStackTrace();
        }
    }

    /**
     * Draws a white arrow nine lines tall with its top at y, centred on x. Type 0
     * narrows from 8 pixels wide to 0, so it points down; type 1 widens, so it points up. Any
     * other type draws nothing.
     */
    private static void drawArrow(Graphics graphics, int type, int x, int y) {
        graphics.setColor(16777215);
        int j;
        switch (type) {
            case 0: //(Down arrow)
                // Row offsets come from l / 2, so the nine lines fall on five rows. Widths 8 and 7
                // share row 0, and both draw x - 4..x + 4 and x - 3..x + 3. The half-widths per
                // row are 4, 3, 2, 1 and 0, ending in a single dot at y + 4.
                int k = 8;
                for (int l = 0; k >= 0; l++) {
                    graphics.drawLine(x - k / 2, y + l / 2, x + k / 2, y + l / 2);
                    k--;
                }
            return;//down arrow
            case 1: //(Up arrow)
                // j / 2 gives both the row and the half-width, so rows 0 to 4 get widths 1, 3, 5,
                // 7 and 9 pixels.
                for (j = 0; j < 9; j++)
                    graphics.drawLine(x - j / 2, y + j / 2, x + j / 2, y + j / 2);

            return; //up arrow


        }

    }

    public final void showNotify() {
        // Called by the platform each time the canvas is shown. It restarts the music only when
        // sound is on and the first loading screen (state 0) is over. The == test holds because
        // each value placed in slot 2 is one of the same string literals, which Java interns.
        if (this.menuItems[2] == "SOUND ON" && MedalChase2.state != 0)
            try {
                this.medalChase2.player.start();
            } catch (MediaException mediaexception) {
                mediaexception.printStackTrace();
            }
    }

    public final void hideNotify() {
        // Called when the canvas is hidden, so the music does not keep playing behind another
        // screen. The null check covers a player that does not exist yet.
        try {
            if(this.medalChase2.player != null)
            this.medalChase2.player.stop();
        } catch (MediaException mediaexception) {
            mediaexception.printStackTrace();
        }
    }

    public final void paint(Graphics graphics) {
        // Each call blacks out a 250 by 320 area, draws the screen for MedalChase2.state and ends
        // with a black band 50 pixels high from y = 208. Some states draw and then change state;
        // the new screen appears only on a later repaint, which paint itself never requests.
        graphics.setFont(this.medalChase2.font);
        graphics.setColor(0, 0, 0);
        int i;
        int j;
        graphics.fillRect(0, 0, 250, 320);
        switch (MedalChase2.state) {
            case -1: //For sound dialog box screen(Yes/No)
                graphics.setColor(0xffffff);
                graphics.fillRect(0, 0, this.medalChase2.screenWidth, this.medalChase2.screenHeight);
                graphics.drawImage(this.soundImage, this.medalChase2.screenWidth / 2, this.medalChase2.screenHeight / 2, this.anchor);
                graphics.setColor(0x000000);
                graphics.fillRect(0, this.medalChase2.screenHeight - 25, this.medalChase2.screenWidth, 25);
                // The two soft-key labels sit at one fifth and four fifths of the width. Shifting
                // left by 2 multiplies by 4, so a width of 240 gives x = 48 and x = 192.
                this.medalChase2.textFont.drawString(graphics, "Yes(*)", this.medalChase2.screenWidth / 5, this.medalChase2.screenHeight - 15, this.anchor);
                this.medalChase2.textFont.drawString(graphics, "No(#)", (this.medalChase2.screenWidth / 5) << 2, this.medalChase2.screenHeight - 15, this.anchor);
            break;
            case 0:
                graphics.setColor(0xffffff);    //Background for loading.png i.e loading.png and progress bar
                graphics.fillRect(0, 0, this.medalChase2.screenWidth, this.medalChase2.screenHeight);
                graphics.drawImage(this.loadingImage, this.medalChase2.screenWidth / 2, this.medalChase2.screenHeight / 2, this.anchor);
                graphics.setColor(0xffffff);
                // The outline is 120 pixels wide and starts 60 left of centre, so a bar of
                // progress 120 fills it exactly. After 12 repaints progress is 60 and the red bar
                // covers the left half.
                graphics.fillRect(this.medalChase2.screenWidth / 2 - 60, this.medalChase2.screenHeight - 20, 120, 10);
                graphics.setColor(0xff0000);
                this.progress += 5;
                graphics.fillRect(this.medalChase2.screenWidth / 2 - 60, this.medalChase2.screenHeight - 20, this.progress, 10);
                graphics.setColor(0, 0, 0);
                graphics.drawRect(this.medalChase2.screenWidth / 2 - 60, this.medalChase2.screenHeight - 20, 120, 10);
                // After 24 repaints progress reaches 120, and the next repaint shows the sound
                // question (state -1).
                if (this.progress >= 120) {
                    this.progress = 0;
                    MedalChase2.state = -1; //For sound dialog box screen(Yes/No)
                }
                break;
            case 1: //Introduction screen
                graphics.drawImage(this.introImage, 0, 0, 20);
                break;
            case 2: //Main menu of the game
                graphics.drawImage(this.backgroundImage, 0, 0, 20);
                // Items are 17 pixels apart from y = 75, so the seventh item (index 6) is centred
                // at y = 177. Only the selected item uses highlightFont.
                for (j = 0; j < this.menuItems.length; j++) {
                    if (j != this.menuIndex) {
                        this.medalChase2.textFont.drawString(graphics, this.menuItems[j], this.medalChase2.screenWidth / 2, 75 + (j * 17), this.anchor);
                    } else {
                        this.medalChase2.highlightFont.drawString(graphics, this.menuItems[j], this.medalChase2.screenWidth / 2, 75 + (j * 17), this.anchor);
                    }
                }
                break;
            case 3: //List of Events
                graphics.drawImage(this.backgroundImage, 0, 0, 20);
                // Events are 17 pixels apart from y = 90, so the fifth one is at y = 158. FIRE
                // here goes to selectItem's state 3 branch.
                for (j = 0; j < this.eventOptions.length; j++) {
                    if (j != this.selectedEvent) {
                        this.medalChase2.textFont.drawString(graphics, this.eventOptions[j], this.medalChase2.screenWidth / 2, 90 + (j * 17), this.anchor);
                    } else {
                        this.medalChase2.highlightFont.drawString(graphics, this.eventOptions[j], this.medalChase2.screenWidth / 2, 90 + (j * 17), this.anchor);
                    }
                }

                break;

            case 9:
                // States 9 and 10 show only the centred background. FIRE in either one moves on to
                // the submission prompt (state 13).
                graphics.drawImage(this.backgroundImage, this.medalChase2.screenWidth / 2, this.medalChase2.screenHeight / 2, this.anchor);
                break;
            case 10:
                graphics.drawImage(this.backgroundImage, this.medalChase2.screenWidth / 2, this.medalChase2.screenHeight / 2, this.anchor);
                break;
            case 13: //Score submission prompt
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, this.medalChase2.screenWidth, this.medalChase2.screenHeight);
                graphics.drawImage(this.backgroundImage, this.medalChase2.screenWidth / 2, this.medalChase2.screenHeight / 2, this.anchor);
                // Two thirds of the screen width is passed to TextWrapper.wrap. drawPagedText then
                // shows ten lines a page, 12 pixels apart from y = 90.
                this.textLines = TextWrapper.wrap("Submit your score to compete with gamers all round the globe.(This feature will depend on carrier networks and handset compatibility.)", this.medalChase2.textFont, (this.medalChase2.screenWidth / 3) * 2);
                drawPagedText(graphics, this.textLines, 90, 10, 12);
                // No sits 33 pixels in from the right edge and Yes at x = 40. keyPressed handles
                // their # and * keys in state 13.
                this.medalChase2.textFont.drawString(graphics, "No(#)", this.medalChase2.screenWidth - 30 - 3, this.medalChase2.screenHeight - 20, this.anchor);
                this.medalChase2.textFont.drawString(graphics, "Yes(*)", 40, this.medalChase2.screenHeight - 20, this.anchor);
                break;

            case 15:
                // Hands a game over to the pause menu. It swaps in the menu background, relabels
                // slot 0 CONTINUE, marks a game in progress and selects the first pause item
                // before moving to state 100.
                drawLoading(graphics);  //Loading screen
                releaseGameImages();
                this.menuItems[0] = "CONTINUE";
                this.gameInProgress = true;
                this.pauseIndex = 0;
                MedalChase2.state = 100;
                this.screenMode = 0;
                this.medalChase2.display.setCurrent(this.medalChase2.menuCanvas);
                break;
            // States 16, 17, 18, 19 and 9999 all end a game the same way: they release both sets
            // of images, reload the background and relabel slot 0 PLAY AGAIN. They differ only in
            // the next state: 13 for 16 and 19, 9 for 17, 10 for 18 and 910 for 9999.
            case 16:
                drawLoading(graphics);  //Loading screen
                // drawLoading uses only a fill and text, so releasing images after it does not
                // change this frame. releaseGameImages then reloads the background that
                // releaseImages dropped.
                releaseImages();   //Releasing the menu images
                releaseGameImages();
                this.menuItems[0] = "PLAY AGAIN";
                MedalChase2.state = 13; //Score submission prompt
                this.screenMode = 0;
                this.medalChase2.display.setCurrent(this.medalChase2.menuCanvas);
                break;


            case 17:
                releaseImages();   //Releasing the menu images
                releaseGameImages();
                drawLoading(graphics);  //Loading screen
                this.menuItems[0] = "PLAY AGAIN";
                this.screenMode = 0;
                MedalChase2.state = 9;
                this.medalChase2.display.setCurrent(this.medalChase2.menuCanvas);
                break;
            case 18:
                drawLoading(graphics);  //Loading screen
                releaseImages();   //Releasing the menu images
                releaseGameImages();
                this.menuItems[0] = "PLAY AGAIN";
                this.screenMode = 0;
                MedalChase2.state = 10;
                this.medalChase2.display.setCurrent(this.medalChase2.menuCanvas);
                break;
            case 19:
                drawLoading(graphics);  //Loading screen
                releaseImages();   //Releasing the menu images
                releaseGameImages();
                this.menuItems[0] = "PLAY AGAIN";
                this.screenMode = 0;
                MedalChase2.state = 13;
                this.medalChase2.display.setCurrent(this.medalChase2.menuCanvas);
                break;

            case 20:
                 // With a game already in progress, state 20 skips the mode list and shows the
                 // game canvas again, drawing nothing itself.
                 if (this.gameInProgress) {
                    this.screenMode = 2;
                    this.medalChase2.display.setCurrent(this.medalChase2.gameCanvas);
                    break;
                }

                graphics.drawImage(this.backgroundImage, 0, 0, 20);
                for (j = 0; j < this.modeItems.length; j++) {
                    if (j != this.modeIndex) {
                        // Mode items are 20 pixels apart from y = 120. FIRE hands the highlighted
                        // index to selectItem's state 20 branch.
                        this.medalChase2.textFont.drawString(graphics, this.modeItems[j], this.medalChase2.screenWidth / 2, 120 + (j * 20), this.anchor);
                    } else {
                        this.medalChase2.highlightFont.drawString(graphics, this.modeItems[j], this.medalChase2.screenWidth / 2, 120 + (j * 20), this.anchor);
                    }
                }

                break;
            case 21:
                graphics.drawImage(this.backgroundImage, 0, 0, 20);
                // Events are listed from y = 100, below the title at 75. Selecting one opens
                // instruction state 210 + index.
                this.medalChase2.textFont.drawString(graphics, "INSTRUCTIONS", this.medalChase2.screenWidth / 2, 75, this.anchor);
                for (j = 0; j < this.eventOptions.length; j++) {
                    if (j != this.selectedEvent) {
                        this.medalChase2.textFont.drawString(graphics, this.eventOptions[j], this.medalChase2.screenWidth / 2, 100 + (j * 17), this.anchor);
                    } else {
                        this.medalChase2.highlightFont.drawString(graphics, this.eventOptions[j], this.medalChase2.screenWidth / 2, 100 + (j * 17), this.anchor);
                    }
                }
                break;
            case 23:
                // Outside screenMode 0 only the Back label is drawn.
                if(this.screenMode == 0)
                {
                graphics.drawImage(this.backgroundImage, 0, 0, 20);
                // Rows start at y = 110 and step by 15. After five rows j is 185, so the closing
                // rule is drawn at y = 179.
                j = 110;
                this.medalChase2.textFont.drawString(graphics, "TOP SCORE", this.medalChase2.screenWidth / 2, 75, this.anchor);
                this.medalChase2.textFont.drawString(graphics, "Top 5", this.medalChase2.screenWidth / 3, 95, this.anchor);
                this.medalChase2.textFont.drawString(graphics, "Score", (this.medalChase2.screenWidth / 3) * 2, 95, this.anchor);
                // Shows the first five of the six scores, one row 15 pixels apart from y = 110.
                for (i = 0; i < this.scores.length - 1; i++) {
                    graphics.setColor(255, 255, 255);
                    graphics.drawLine(20, j - 6, this.medalChase2.screenWidth - 20, j - 6);
                    this.medalChase2.textFont.drawString(graphics, new StringBuffer().append(i + 1).toString(), this.medalChase2.screenWidth / 3, j + 2, this.anchor);
                    this.medalChase2.textFont.drawString(graphics, new StringBuffer().append(this.scores[i]).toString(), (this.medalChase2.screenWidth / 3) * 2, j + 2, this.anchor);
                    j += 15;
                }
                graphics.drawLine(20, j - 6, this.medalChase2.screenWidth - 20, j - 6);
                }
                 this.medalChase2.textFont.drawString(graphics, "Back(*)", this.medalChase2.screenWidth / 4, this.medalChase2.screenHeight - 20, this.anchor);
                break;
            case 24:
                graphics.drawImage(this.backgroundImage, 0, 0, 20);
                // Three fifths of the width is passed to the wrapper, and the text is shown six
                // lines a page, 15 pixels apart from y = 95. The * key starts the scorecard
                // request and # returns to the main menu.
                this.textLines = TextWrapper.wrap(" Retrieval of  Global Scorecard  will depend on  carrier networks  and handset  compatibility", this.medalChase2.textFont, (this.medalChase2.screenWidth / 5) * 3);
                drawPagedText(graphics, this.textLines, 95, 6, 15);
                this.medalChase2.textFont.drawString(graphics, "GLOBAL SCORECARD", this.medalChase2.screenWidth / 2, 75, this.anchor);
                this.medalChase2.textFont.drawString(graphics, "Back(#)", ((this.medalChase2.screenWidth / 3) * 2) + 10, this.medalChase2.screenHeight - 20, this.anchor);
                this.medalChase2.textFont.drawString(graphics, "Continue(*)", this.medalChase2.screenWidth / 3, this.medalChase2.screenHeight - 20, this.anchor);
                break;
            case 25:
                graphics.drawImage(this.backgroundImage, 0, 0, 20);
                // Shown five lines a page, 15 pixels apart from y = 105, below the heading at 75.
                this.textLines = TextWrapper.wrap(
                        "Did you know that Puffer is a fatal delicacy?Now experience the same heart pounding but yet deliciously prepared menu of games @www.pufferplay.example.What are you waiting for?Get Hooked!"
                        ,
                        this.medalChase2.textFont, (this.medalChase2.screenWidth / 3) * 2);
                this.medalChase2.textFont.drawString(graphics, "ABOUT PUFFERPLAY", this.medalChase2.screenWidth / 2, 75, this.anchor);
                drawPagedText(graphics, this.textLines, 105, 5, 15);
                this.medalChase2.textFont.drawString(graphics, "Back(*)", this.medalChase2.screenWidth / 4, this.medalChase2.screenHeight - 20, this.anchor);
                break;
            case 26:
                // Reached from the EXIT item on either menu. career is reset before destroyApp and
                // notifyDestroyed end the application.
                this.medalChase2.career.reset();
                this.medalChase2.destroyApp(false);
                this.medalChase2.notifyDestroyed();
                break;

            case 100: //Pause screen
            // The game screen's paused flag is cleared on every repaint of the pause menu, not
            // only on the first one.
            if(this.medalChase2.gameCanvas.paused){ this.medalChase2.gameCanvas.paused = false;   }
                graphics.drawImage(this.backgroundImage, 0, 0, 20);
                // Pause items are 18 pixels apart from y = 90.
                for (j = 0; j < this.pauseMenuItems.length; j++) {
                    if (j != this.pauseIndex) {
                        this.medalChase2.textFont.drawString(graphics, this.pauseMenuItems[j], this.medalChase2.screenWidth / 2, 90 + (j * 18), this.anchor);
                    } else {
                        this.medalChase2.highlightFont.drawString(graphics, this.pauseMenuItems[j], this.medalChase2.screenWidth / 2, 90 + (j * 18), this.anchor);
                    }
                }
                break;
            case 210:
                graphics.drawImage(this.backgroundImage, 0, 0, 20);
                // States 210 to 214 show the instructions for eventOptions[0] to [4]. Each is
                // shown nine lines a page, 12 pixels apart from y = 85, and the state minus 210 is
                // the event index that state 21 added.
                this.medalChase2.textFont.drawString(graphics, this.eventOptions[0], this.medalChase2.screenWidth / 2, 68, this.anchor);
                this.textLines = TextWrapper.wrap("Press 4&6 rapidly to build up speed. Press 0 to set the angle meter and release to stop the meter and throw the javelin at the perfect"
                                                                  + " angle."
                        ,
                        this.medalChase2.textFont, (this.medalChase2.screenWidth / 3) * 2);
                drawPagedText(graphics, this.textLines, 85, 9, 12);
                this.medalChase2.textFont.drawString(graphics, "Back(*)", this.medalChase2.screenWidth / 4, this.medalChase2.screenHeight - 20, this.anchor);
                break;
            case 211:
                graphics.drawImage(this.backgroundImage, 0, 0, 20);
                this.medalChase2.textFont.drawString(graphics, this.eventOptions[1], this.medalChase2.screenWidth / 2, 68, this.anchor);
                this.textLines = TextWrapper.wrap("Press 4&6 rapidly to build up speed. Press 0 to set the angle meter and press again to stop the meter and release the disc at the perfect" +
                                                                  " angle."
                        ,
                        this.medalChase2.textFont, (this.medalChase2.screenWidth / 3) * 2);
                drawPagedText(graphics, this.textLines, 85, 9, 12);
                this.medalChase2.textFont.drawString(graphics, "Back(*)", this.medalChase2.screenWidth / 4, this.medalChase2.screenHeight - 20, this.anchor);
                break;
            case 212:
                graphics.drawImage(this.backgroundImage, 0, 0, 20);
                this.medalChase2.textFont.drawString(graphics, this.eventOptions[2], this.medalChase2.screenWidth / 2, 68, this.anchor);
                this.textLines = TextWrapper.wrap("Press 4&6 rapidly to build up speed.Press 0 to set the angle meter and press again to stop the meter and release the hammer at the perfect angle."
                        ,
                        this.medalChase2.textFont, (this.medalChase2.screenWidth / 3) * 2);
                drawPagedText(graphics, this.textLines, 85, 9, 12);
                this.medalChase2.textFont.drawString(graphics, "Back(*)", this.medalChase2.screenWidth / 4, this.medalChase2.screenHeight - 20, this.anchor);
                break;
            case 213:
                graphics.drawImage(this.backgroundImage, 0, 0, 20);
                this.medalChase2.textFont.drawString(graphics, this.eventOptions[3], this.medalChase2.screenWidth / 2, 68, this.anchor);
                this.textLines = TextWrapper.wrap("Press 4&6 rapidly to build up speed.Press 0 to set the angle meter and press again to stop the meter and release the shot at the perfect angle."
                        ,
                        this.medalChase2.textFont, (this.medalChase2.screenWidth / 3) * 2);
                drawPagedText(graphics, this.textLines, 85, 9, 12);
                this.medalChase2.textFont.drawString(graphics, "Back(*)", this.medalChase2.screenWidth / 4, this.medalChase2.screenHeight - 20, this.anchor);
                break;
            case 214:
                graphics.drawImage(this.backgroundImage, 0, 0, 20);
                this.medalChase2.textFont.drawString(graphics, this.eventOptions[4], this.medalChase2.screenWidth / 2, 68, this.anchor);
                this.textLines = TextWrapper.wrap("Press 4&6 to build up speed.The angle for the jump increases automatically,press 0 to stop the angle meter for the perfect jump"
                        ,
                        this.medalChase2.textFont, (this.medalChase2.screenWidth / 3) * 2);
                drawPagedText(graphics, this.textLines, 85, 9, 12);
                this.medalChase2.textFont.drawString(graphics, "Back(*)", this.medalChase2.screenWidth / 4, this.medalChase2.screenHeight - 20, this.anchor);
                break;
            case 255:  //Global Scorecard
            {
                graphics.drawImage(this.backgroundImage, 0, 0, 20);
                j = 95;
                // scorePage 1 moves the five-row window from entries 0 to 4 to entries 5 to 9.
                int first = 0;
                if(scorePage == 1) {first = 5;};

                this.medalChase2.textFont.drawString(graphics, "GLOBAL SCORECARD", this.medalChase2.screenWidth / 2, 75, this.anchor);
                for (i = 0; i < 5; i++) {
                    graphics.setColor(255, 255, 255);
                    // Each rule sits 13 pixels below its row's text: the first entry is drawn at y
                    // = 97 and its rule at y = 107.
                    graphics.drawLine(20, (j - 3) + 15, this.medalChase2.screenWidth - 20, (j - 3) + 15);
                    this.medalChase2.textFont.drawString(graphics, this.scoreLines[i + first], this.medalChase2.screenWidth / 2, j + 2, this.anchor);
                    j += 15;
                }
                // The arrow points to the other half: down on page 0 and up on page 1, both 20
                // pixels above the bottom edge.
                if(scorePage == 0){drawArrow(graphics, 0, this.medalChase2.screenWidth / 2, this.medalChase2.screenHeight - 20);};
                if(scorePage == 1){drawArrow(graphics, 1, this.medalChase2.screenWidth / 2, this.medalChase2.screenHeight - 20);};
                this.medalChase2.textFont.drawString(graphics, "Back(*)", this.medalChase2.screenWidth / 4, this.medalChase2.screenHeight - 20, this.anchor);

                }
                break;

            case 910:
                graphics.drawImage(this.backgroundImage, 0, 0, 20);
                // Shows only a heading. FIRE here goes through selectItem to the submission prompt
                // (state 13).
                this.medalChase2.textFont.drawString(graphics, "scorecard", this.medalChase2.screenWidth / 2, 100, this.anchor);

                break;
            case 999: //During the Loading...
                // Set by selectItem just before the game canvas is made current, so this canvas
                // shows only loading text meanwhile.
                drawLoading(graphics);
                break;
            case 7778: //Start the selected single event
                // Turns the list index into a one-based stage, so Hammer Throw at index 2 becomes
                // stage 3. The score starts at zero.
                this.medalChase2.gameCanvas.stage = (this.selectedEvent + 1);
                this.medalChase2.gameCanvas.score = 0;
                // A single event runs one stage only, even after a competition set chain mode.
                this.medalChase2.gameCanvas.chainMode = 0;
                // resetShots and resetStage are called before state is set and the game screen is
                // shown, so the event is ready on its first frame.
                this.medalChase2.gameCanvas.resetShots();
                this.medalChase2.gameCanvas.resetStage();
                // gameCanvas.state belongs to the game screen and is separate from the static
                // MedalChase2.state, which stays 7778 here.
                this.medalChase2.gameCanvas.state = 22;
                this.screenMode = 2;
                this.medalChase2.display.setCurrent(this.medalChase2.gameCanvas);
                break;
            case 7779: //Competition mode selected
                // Competition always starts at the first event with chainMode set.
                this.medalChase2.gameCanvas.stage = 1;
                this.medalChase2.gameCanvas.score = 0;
                this.medalChase2.gameCanvas.chainMode = 1;
                this.medalChase2.gameCanvas.resetShots();
                this.medalChase2.gameCanvas.resetStage();
                this.medalChase2.gameCanvas.state = 22;
                this.screenMode = 2;
                this.medalChase2.display.setCurrent(this.medalChase2.gameCanvas);
                break;
            case 8888:
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, this.medalChase2.screenWidth, this.medalChase2.screenHeight);
               // Works like state 0 but without a bar. After 24 repaints progress reaches 120, the
               // intro (state 1) follows and career.round goes up by one.
               graphics.drawImage(this.loadingImage, this.medalChase2.screenWidth / 2, this.medalChase2.screenHeight / 2, this.anchor);
                this.progress += 5;
                if (this.progress >= 120) {
                    this.progress = 0;
                    MedalChase2.state = 1;
                    this.medalChase2.career.round++;
                }

                break;
            case 9999:
                drawLoading(graphics);  //Loading screen
                releaseImages();   //Releasing the menu images
                releaseGameImages();
                this.menuItems[0] = "PLAY AGAIN";
                this.screenMode = 0;
                MedalChase2.state = 910;
                this.medalChase2.display.setCurrent(this.medalChase2.menuCanvas);
                break;
            case 11112: //Intro to Main menu screen
                 // Draws nothing but the black fill. It resets progress for the next count, drops
                 // the loading and intro images, reloads the menu background and moves to the main
                 // menu (state 2).
                 this.progress = 0;
                 this.loadingImage = null;
                  this.introImage = null;
                 this.backgroundImage = null;
                 System.gc();
                 try {
                     this.backgroundImage = Image.createImage("/menubg.png");   //Background for menu screen
                 }
                 catch (Exception exception1) {
                     exception1.printStackTrace();
                 }
                  MedalChase2.state = 2;
                  break;
	    case 88888:
                // Counts the same 24 repaints as 8888, but over the centred menu background, and
                // ends at the mode list (state 20).
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, this.medalChase2.screenWidth, this.medalChase2.screenHeight);
                graphics.drawImage(this.backgroundImage, this.medalChase2.screenWidth / 2, this.medalChase2.screenHeight / 2, this.anchor);
                this.progress += 5;
                if (this.progress >= 120) {
                    this.progress = 0;
                    MedalChase2.state = 20;
                    this.medalChase2.career.round++;
                }

				break;

        }
        //Clears the strip at the bottom of the screen
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 208, 250, 50);
    }

    public final void keyPressed(int keyCode) {
        // Keys are matched first by game action. The default branch compares raw key codes for *
        // and # only when the action is none of the listed ones.
        switch (getGameAction(keyCode)) {

            case UP:

            case KEY_NUM2:

                if (MedalChase2.state == 2) {     //UP on menu screen
                    // Wraps from the top: at index 0 the result is 0 + (7 - 1) = 6, the last of
                    // the seven items.
                    this.menuIndex = this.menuIndex > 0 ? this.menuIndex - 1 : this.menuIndex + (this.menuItems.length - 1);
                } else if (MedalChase2.state == 20) {     //UP on mode selection screen
                    // Wraps in the same way: from index 0 to index 1, the last of the two modes.
                    this.modeIndex = this.modeIndex > 0 ? this.modeIndex - 1 : this.modeIndex + (this.modeItems.length - 1);
                } else if (MedalChase2.state != 21 && MedalChase2.state != 3 )   //UP
                {
                    if (MedalChase2.state == 100) {     //UP on pause menu screen
                        // Wraps over the four pause items: index 0 becomes 3.
                        this.pauseIndex = this.pauseIndex > 0 ? this.pauseIndex - 1 : this.pauseIndex + (this.pauseMenuItems.length - 1);
                        return;
                    }

                    if (MedalChase2.state == 255) {     //UP on global scorecard screen
                    // UP on the scorecard always shows entries 0 to 4, whichever half was showing.
                    this.scorePage = 0;
                            return;
                    }
                    else if(MedalChase2.state == 7777)
                {
                    // Cycles optionIndex downwards through 2, 1 and 0.
                    if(optionIndex > 0){this.optionIndex--; return; }
                    this.optionIndex = 2;
                }


                    else if (MedalChase2.state == 210 || MedalChase2.state == 211 || MedalChase2.state == 212 || MedalChase2.state == 213 ||MedalChase2.state == 214 || MedalChase2.state == 25)     //UP on instruction screen
                    {
                        // page may drop below 1 here; drawPagedText clamps it back on the next
                        // paint.
                        this.page--;
                        return;
                    }
                } else {     //UP on event selection screen
                    // Reached only in states 21 and 3, the two event lists. It wraps from index 0
                    // to index 4.
                    this.selectedEvent = this.selectedEvent > 0 ? this.selectedEvent - 1 : this.selectedEvent + (this.eventOptions.length - 1);
                }
                break;
            case LEFT:
            case KEY_NUM4:
                // LEFT and RIGHT do the same thing in state 3: they swap gridIndex within the
                // pairs 0 and 1 and 2 and 3, and leave any other value alone.
                if (MedalChase2.state == 3) {
                    switch (this.gridIndex) {
                        case 0:
                            this.gridIndex = 1;
                            return;
                        case 1:
                            this.gridIndex = 0;
                            return;
                        case 2:
                            this.gridIndex = 3;
                            return;
                        case 3:
                            this.gridIndex = 2;
                            return;
                        default:
                            return;
                    }
                }

                break;

            case DOWN:

            case KEY_NUM8:
                if (MedalChase2.state == 2) {     //DOWN on main menu
                    // Wraps from the last item back to 0, mirroring UP.
                    this.menuIndex = this.menuIndex < this.menuItems.length - 1 ? this.menuIndex + 1 : 0;
                } else if (MedalChase2.state == 20) {     //DOWN on mode selection screen
                    this.modeIndex = this.modeIndex < this.modeItems.length - 1 ? this.modeIndex + 1 : 0;
                } else if (MedalChase2.state != 21 && MedalChase2.state != 3) {
                    if (MedalChase2.state == 100) {     //DOWN on pause menu screen
                        this.pauseIndex = this.pauseIndex < this.pauseMenuItems.length - 1 ? this.pauseIndex + 1 : 0;
                        return;
                    }

                    if (MedalChase2.state == 255) {     //DOWN on global scorecard screen
                    // Shows entries 5 to 9 until UP or leaving the screen sets scorePage back to
                    // 0.
                    this.scorePage = 1;
                            return;
                    }
                    else if(MedalChase2.state == 7777)
                {
                    // Cycles optionIndex upwards through 0, 1 and 2.
                    if(optionIndex < 2){this.optionIndex++; return; }
                    this.optionIndex = 0;
                }

                    else if (MedalChase2.state == 210 || MedalChase2.state == 211 || MedalChase2.state == 212 || MedalChase2.state == 213 ||MedalChase2.state == 214 || MedalChase2.state == 25)     //DOWN on instruction screen
                    {

                        // page may rise past pageCount here; drawPagedText pulls it back.
                        this.page++;
                        return;

                    }
                } else {     //DOWN on event selection screen
                    this.selectedEvent = this.selectedEvent < this.eventOptions.length - 1 ? this.selectedEvent + 1 : 0;
                }
                break;
            case RIGHT:
            case KEY_NUM6:
                if (MedalChase2.state == 3) {
                    switch (this.gridIndex) {
                        case 0:
                            this.gridIndex = 1;
                            return;
                        case 1:
                            this.gridIndex = 0;
                            return;
                        case 2:
                            this.gridIndex = 3;
                            return;
                        case 3:
                            this.gridIndex = 2;
                            return;
                        default:
                            return;
                    }
                }

                break;
            case FIRE:
            case KEY_NUM5:
                // FIRE selects in most states. States 7, 11 and 13 ignore it, and 9 and 10 go on
                // to the submission prompt.
                if (MedalChase2.state != 10 && MedalChase2.state != 7 && MedalChase2.state != 13 && MedalChase2.state != 11 && MedalChase2.state != 9) {
                    selectItem();
                    return;
                }
                if (MedalChase2.state == 9 || MedalChase2.state == 10) {
                    MedalChase2.state = 13;
                    this.medalChase2.display.setCurrent(this.medalChase2.menuCanvas);
                }
                break;
            default:
                // KEY_STAR and KEY_POUND are the * and # keys. The other listed codes are accepted as
                // the same two keys. Any other key that maps to no handled action does nothing.
                if (keyCode != KEY_STAR && keyCode != 21 && keyCode != -21) {
                if (keyCode != KEY_POUND && keyCode != 22 && keyCode != -22)
                    break;
                //No soft key i.e No(#)
                if (MedalChase2.state == 24) //Back to main menu
                {
                    // # on the scorecard notice returns to the main menu without starting a
                    // request.
                    MedalChase2.state = 2;

                } else if (MedalChase2.state == -1) {        //Sound no screen
                    // Choosing No at the sound question relabels slot 2 and stops the player,
                    // ignoring any error, before the intro.
                    this.menuItems[2] = "SOUND OFF";
                    try {
                        this.medalChase2.player.stop();
                    } catch (Exception exception) {
                    }
                    MedalChase2.state = 1;   //Intro screen
                } else if (MedalChase2.state == 13) {
					// # on the submission prompt resets the score form before returning to the
					// main menu.
					this.medalChase2.submitForm.reset();
                    MedalChase2.state = 2;   //Back to Menu screen
                    }

                 break;
                }
                //SOFT KEY 1 i.e Yes(*)
                if (MedalChase2.state == 13 ) {
                    // * on the submission prompt shows the score form without changing state, so
                    // state stays 13.
                    this.medalChase2.display.setCurrent(this.medalChase2.submitForm);
                    return;
                }
                if (MedalChase2.state == -1 ) {  //Sound yes option
                    // Choosing Yes relabels slot 2 and starts the player, ignoring any error,
                    // before the intro.
                    this.menuItems[2] = "SOUND ON";
                    try {
                        this.medalChase2.player.start();
                    } catch (Exception exception) {
                    }
                    MedalChase2.state = 1;   //Intro screen
                }
                 else if (MedalChase2.state == 24) //Retrieve the global scorecard
                {
                    // Sends the player's name and email from the score form, URL-encoded, and
                    // reads the whole reply into responseText. Each byte becomes one char, so
                    // backslash-u escapes in the reply are only decoded later by decodeEscapes. The
                    // request runs on its own thread, so key events are not held up meanwhile.
                    new Thread() { public void run() {
                    InputStream inputstream = null;
                    try {
                         // Cleared before each request so that a second fetch does not append to
                         // the first reply.
                         responseText = "";
                         // Both query values go through urlEncode, so spaces and symbols in the
                         // form fields stay inside their parameter.
                         requestUrl = "http://www.pufferplay.example/backend/globalhighscore1.asp?game=MedalChase2&name=" + urlEncode(medalChase2.submitForm.playerName) + "&email=" + urlEncode(medalChase2.submitForm.email);
				         connection = (HttpConnection) Connector.open(requestUrl);
					     inputstream = connection.openInputStream();
					     // getLength gives -1 when the server sends no length. Both -1 and 0 take
					     // the byte-by-byte branch, and either way the whole body ends up in
					     // responseText.
					     int inputLen = (int) connection.getLength();
					     int responseCode = connection.getResponseCode();
					     if (inputLen > 0) {
					        // With a known length the body is read in one readFully call. If the
					        // stream ends early it throws, and the catch below handles that.
					        byte byteArray[] = new byte[inputLen];
					        new DataInputStream(inputstream).readFully(byteArray);
					        for (int x=0; x < byteArray.length; x++)
					        {
					            responseText += (char) byteArray[x];
					        }
					  }
                     else
					  {
    					    int readByte=0;
        					    while ((readByte = inputstream.read()) != -1)
        					    {
        	            			responseText +=  (char) readByte;
					        }
                     }
                                          // Fills rawScores and scoreLines from responseText
                                          // before the scorecard screen is shown.
                                          parseResponse();

                                     }
                        catch (Exception e)
                        {
                                         MedalChase2.state = 2;
                                            e.printStackTrace();
                                         } finally
                                          {
                                          try {
                                            // Closes the connection and then the stream. An error
                                            // from either is only logged.
                                            connection.close();
                                            connection = null;
                                            inputstream.close();
                                            System.gc();
 										      } catch(Exception e){e.printStackTrace();};
   								         }

                            // Set from the request thread after reading, parsing and closing are
                            // done. The screen changes on the next repaint.
                            MedalChase2.state = 255;
                    } }.start();

                }
                else if (MedalChase2.state != 10 && MedalChase2.state != 7 && MedalChase2.state != 13 && MedalChase2.state != 11) {
                    selectItem();
                }
                 break;
        }
    }

    private void selectItem() {
                    // Acts on the selection of the current screen. Whatever branch runs, page is
                    // set to 0 at the end, so the next text screen opens on its first page. Text
                    // and score screens return to the main menu here, and scorePage is reset so
                    // the scorecard next opens on its first half.
                    if (MedalChase2.state == 23 || MedalChase2.state == 25 || MedalChase2.state == 210 || MedalChase2.state == 211 || MedalChase2.state == 212 || MedalChase2.state == 213 || MedalChase2.state == 214 || MedalChase2.state == 255) {
                        MedalChase2.state = 2;
                        this.scorePage = 0;
                    }  //Back to main menu screen
                    else if (MedalChase2.state == 1) {
                        // Leaving the intro goes through state 11112, which loads the menu
                        // background before the main menu is drawn.
                        MedalChase2.state = 11112;

                    }    //Instruction of the selected event
                    else if (MedalChase2.state == 21) {
                        // An instruction state is 210 plus the event index, so Short Put at index
                        // 3 gives 213. selectedEvent is then reset so the next list opens at the
                        // first event.
                        MedalChase2.state = 210 + this.selectedEvent;
                        this.selectedEvent = 0;
                    } else if (MedalChase2.state == 2) {

                    // Index 0 is handled by its label further down; index 2 toggles sound and
                    // leaves state at 2.
                    if (this.menuIndex > 0) {
                        if (this.menuIndex == 2) {  //Sound option selected
                            if (this.menuItems[2].equals("SOUND ON")) {
                                this.menuItems[2] = "SOUND OFF";
                                try {
                                    this.medalChase2.player.stop();
                                } catch (Exception exception) {
                                }
                            } else if (this.menuItems[2].equals("SOUND OFF")) {
                                this.menuItems[2] = "SOUND ON";
                                try {
                                    this.medalChase2.player.start();
                                } catch (Exception exception) {
                                }
                            }

                        } else {
                            // Depends on createItems' order: index 4 gives state 24, the scorecard
                            // notice.
                            MedalChase2.state = 20 + this.menuIndex;
                        }
                    }

                    else {
                            // Slot 0's label decides what it does. The three checks are separate
                            // ifs, but the slot holds only one label at a time.
                            if (this.menuItems[0].equals("PLAY AGAIN")) {

						   	// Clearing gameInProgress makes state 20 show the mode list instead of
						   	// returning to the old game.
						   	this.gameInProgress =false;
                            MedalChase2.state = 20;
                            this.medalChase2.display.setCurrent(this.medalChase2.menuCanvas);

                            }

                            if (this.menuItems[0].equals("START GAME")) {

                            MedalChase2.state = 20;
                            this.medalChase2.display.setCurrent(this.medalChase2.menuCanvas);

                            }

						    if (this.menuItems[0].equals("CONTINUE")) {
                            // State 999 leaves this canvas drawing only loading text while the
                            // game canvas, with its images released, is made current.
                            MedalChase2.state = 999; //Loader screen pops up
                            this.medalChase2.gameCanvas.releaseImages();  //Release the images
                            this.screenMode = 2;
                            this.medalChase2.display.setCurrent(this.medalChase2.gameCanvas);    //Current screen goes to the game screen
                        }
                    }


					} else if (MedalChase2.state == 20) {
                        // Mode 0 (single event) opens the event list (state 3). Mode 1
                        // (competition) moves to 7779, whose next paint starts the game at stage
                        // 1.
                        switch (this.modeIndex) {
                            case 0:
                               MedalChase2.state = 3;
                               this.medalChase2.display.setCurrent(this.medalChase2.menuCanvas);
                                break;

                            case 1:
                                MedalChase2.state = 7779;
                                this.medalChase2.display.setCurrent(this.medalChase2.menuCanvas);
                                break;
                        }
                    } else if (MedalChase2.state == 3) {
                        // When career.finished is 0 and eventIndex is below 7, eventIndex goes up
                        // by one and career is reset before the event starts. At 7, state 7777 is
                        // shown instead, whose options UP and DOWN cycle. Any other finished value
                        // starts the event directly.
                        if (this.medalChase2.career.finished == 0) {
							if (this.medalChase2.career.eventIndex < 7) {
								this.medalChase2.career.eventIndex++;
								this.medalChase2.career.reset();
								MedalChase2.state = 7778;
							} else  {
                                MedalChase2.state = 7777;
                                this.medalChase2.display.setCurrent(this.medalChase2.menuCanvas);
                            }
                        } else {
                                MedalChase2.state = 7778;
                                this.medalChase2.display.setCurrent(this.medalChase2.menuCanvas);

                        }
                    } else if (MedalChase2.state == 100) {     // For select button for pause menu screen
                    // Its cases follow the order of pauseMenuItems.
                    switch (this.pauseIndex) {
                        case 0:
                            MedalChase2.state = 999; //Going to game screen
                            this.screenMode = 2;
                            this.medalChase2.display.setCurrent(this.medalChase2.gameCanvas);
                            break;
                        case 1:
                            this.gameInProgress =false;
                            MedalChase2.state = 20;
                            this.medalChase2.display.setCurrent(this.medalChase2.menuCanvas);
                            break;
                        case 2:
                            MedalChase2.state = 2;
                            this.medalChase2.display.setCurrent(this.medalChase2.menuCanvas);

                            break;
                        case 3:
                            // Exit is left to paint: state 26 resets career and ends the
                            // application on the next repaint.
                            MedalChase2.state = 26;
                            break;

                        default:
                            break;
                    }

                } else if (MedalChase2.state == 910) {
                        // Leaving the state 910 heading goes to the submission prompt.
                        MedalChase2.state = 13;
                        this.medalChase2.display.setCurrent(this.medalChase2.menuCanvas);
                    }
                    this.page = 0;
    }

    private void drawLoading(Graphics graphics) {
        // Uses no images, so it still works after images are released. drawString here uses the
        // font paint set first, not textFont, and anchor 17 is TOP|HCENTER.
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, this.medalChase2.screenWidth, this.medalChase2.screenHeight);

        graphics.setColor(255, 255, 255);
        graphics.drawString("LOADING...", this.medalChase2.screenWidth / 2, this.medalChase2.screenHeight - 18, 17);
    }

    // Draws the current page of wrapped lines and the scroll arrows
    private void drawPagedText(Graphics graphics, String[] lines, int top, int linesPerPage, int lineHeight) {
        // pageCount is the line count rounded up to whole pages: 11 lines at 9 a page gives 2
        // pages. lines needs at least one entry, so that page is clamped to a page that exists.
        if (lines.length % linesPerPage == 0) {
            this.pageCount = lines.length / linesPerPage;
        } else {
            this.pageCount = (lines.length / linesPerPage) + 1;
        }
        // Keys may have left page outside 1..pageCount, and selectItem sets it to 0, so it is
        // clamped before use.
        if (this.page < 1) {
            this.page = 1;
        }
        if (this.page > this.pageCount) {
            this.page = this.pageCount;
        }
        // Walks the indexes of the current page: page 2 at 9 a page covers indexes 9 to 17.
        for (int k = (this.page * linesPerPage) - linesPerPage; k < this.page * linesPerPage; k++) {
            // The row on screen is k minus the first index of the page, so each page starts at y =
            // top.
            this.medalChase2.textFont.drawString(graphics, lines[k], this.medalChase2.screenWidth / 2, top + (((k - (this.page * linesPerPage)) + linesPerPage) * lineHeight), this.anchor);
            if (k == lines.length - 1) {
                // Setting k to 100 ends the loop after the last line when the final page is short:
                // 11 lines stop at index 10 on page 2. This relies on page * linesPerPage being at
                // most 101.
                k = 100;
            }
        }
        // The first page of several shows a down arrow and the last page an up arrow. Middle pages
        // show both, stacked 7 pixels apart, and a single page shows none.
        if (this.page == 1 && this.pageCount != 1) {
            drawArrow(graphics, 0, this.medalChase2.screenWidth / 2, this.medalChase2.screenHeight - 25);
        } else if (this.page == this.pageCount && this.pageCount != 1) {
            drawArrow(graphics, 1, this.medalChase2.screenWidth / 2, this.medalChase2.screenHeight - 25);
        } else if (this.pageCount > 1) {
            drawArrow(graphics, 0, this.medalChase2.screenWidth / 2, this.medalChase2.screenHeight - 23);
            drawArrow(graphics, 1, this.medalChase2.screenWidth / 2, this.medalChase2.screenHeight - 30);
        }
    }

    // Splits the response into entries separated by "~~" and decodes the unicode escapes of each
    private void parseResponse() {
        // Each "~~" closes one entry, so "A~~B~~C" stores A and B and drops the trailing C. Slots
        // past the last entry read are not touched.
        int k = 0;
        try {
            while (responseText.indexOf("~~") != -1) {
                rawScores[k] = responseText.substring(0, responseText.indexOf("~~"));
        		// If decoding an entry throws, parsing stops there and the entries already stored
        		// remain.
        		scoreLines[k] = decodeEscapes(rawScores[k]);
        		responseText = responseText.substring(responseText.indexOf("~~") + 2);
                // k stops rising at 10, so an eleventh entry indexes slot 10. The exception that
                // raises is caught below, leaving ten entries stored.
                if (k < 10) {
                    k++;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

     /**
      * Replaces each backslash-u escape of four hex digits with that char and copies all other
      * text as it is. start and next mark the slice running from one escape up to the next. For
      * "ab", backslash-u 0041, "cd", the first pass copies ab and the second decodes 0041 to A and
      * appends cd, giving abAcd.
      */
     private String decodeEscapes(String str) {
            int next, start;
            String tmp = "";
            String rem = "";
            char decoded;
            StringBuffer stringbuffer = new StringBuffer();

            // start begins at -2, a value no index can take, so the loop runs at least once.
            // indexOf treats the negative start as 0.
            start = -2;
            next = str.indexOf("\\u", start);

            while (start != next) {
                // A string with no escape is copied whole and the loop ends; an empty string comes
                // back empty.
                if (next == -1) {
                    stringbuffer.append(str);
                    break;
                }
                if (start < 0) {
                    start = 0;
                }

                // With an escape at index 0, next moves to the following escape, or to 0 when
                // there is none. The first slice is then empty, and the escape is decoded on the
                // next pass.
                if (next == 0) {
                    next = str.indexOf("\\u", start + 2);
                }
                if (next == -1) {
                    next = 0;
                }
                tmp = str.substring(start, next);
                if (tmp.indexOf("\\u") >= 0) {
                    // Every slice after the first begins with an escape: its four digits become
                    // one char, and the text up to the next escape is appended unchanged. Fewer
                    // than four hex digits make substring or parseInt throw, and parseResponse
                    // catches that.
                    String hex = tmp.substring(2, 6);
                    rem = tmp.substring(6, tmp.length());
                    decoded = (char) Integer.parseInt(hex, 16);
                    stringbuffer.append(decoded);
                    stringbuffer.append(rem);
                } else {
                    stringbuffer.append(tmp);
                }

                start = next;
                next = str.indexOf("\\u", start + 2);
                // With no further escape, next becomes the length, so the last slice runs to the
                // end and the loop stops once start reaches it.
                if (next == -1) {
                    next = str.length();
                }
            }
            return stringbuffer.toString();
        }

    // Percent-encodes a value for use as a query parameter
    private static String urlEncode(String value) {
        // Bytes come from the platform's default encoding. Letters, digits and . - _ @ are kept;
        // every other byte becomes % followed by two upper-case hex digits.
        byte[] bytes = String.valueOf(value).getBytes();
        StringBuffer encoded = new StringBuffer();
        for (int index = 0; index < bytes.length; index++) {
            int ch = bytes[index] & 0xff;
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')
                    || ch == '.' || ch == '-' || ch == '_' || ch == '@') {
                encoded.append((char) ch);
            } else {
                // OR-ing in 0x100 keeps a leading zero: a newline byte 0x0A gives "10a", then
                // "0A", so it is sent as %0A, and a space becomes %20.
                encoded.append('%').append(Integer.toHexString(0x100 | ch).substring(1).toUpperCase());
            }
        }
        return encoded.toString();
    }
}
