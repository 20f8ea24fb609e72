/*
 * Runs one track-and-field event screen for a MIDP game. It loads per-event images, draws and
 * advances every frame of run, aim, throw or jump inside paint, uses key presses to change speed,
 * aim and flow, and keeps a running score. A single state field drives the flow: 0 is play, 22
 * reloads images and returns to play, 100 adds the attempt to the score and loads the menu
 * background, 101 shows a scorecard, and 222 moves to the next attempt or event. During play,
 * phase, subState and aimState step through intro, run, aim, release, flight and result; the key
 * handlers only change these fields and the next paint acts on them. Each event gives three
 * attempts, kept in shotWhole and shotHundredths, with -1 marking a foul or miss.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All game logic lives in paint and the two key handlers, which share the fields below. Paint must
 * run again and again for play to advance, because timers, speed decay, scrolling, animation and
 * the state 22, 100 and 222 changes all happen there.
 */
final class GameScreen extends Canvas {

    /**
     * Owning game object; it supplies the display, the menu canvas, the text font, the player that
     * is stopped on pause, and the refresh task whose count paint raises.
     */
    private MedalChase2 game;
    private int screenWidth;
    private int screenHeight;
    /**
     * Running total, added to only in state 100 after each attempt. resetShots and resetStage
     * leave it alone, so in chain mode it carries across events. drawTotalScore draws only values
     * from 0 to 99999.
     */
    int score;
    /**
     * 1 when hideNotify did the pausing, so showNotify should undo it; 0 when the player had
     * already paused before the screen was hidden, so the pause stays.
     */
    private int resumeOnShow;
    /**
     * Counts play-state paints up to 100000 and then wraps to 0. Its parity times the flicker
     * layer and the stage 4 and stage 5 animations, and its multiples of 3 time the extra power
     * decay.
     */
    private int frameTick;
    private int frameCounter;
    /**
     * Event number 1 to 5. It picks the images, the drawing branch, the scoring base and the start
     * position in resetStage, and it indexes eventOptions as stage - 1.
     */
    int stage;
    /**
     * Top-level flow: 0 play, 22 reload images then play, 100 score the attempt, 101 scorecard,
     * 222 advance to the next attempt or event. Any other value makes paint draw only the black
     * clear, the prompt if set, and the bottom band.
     */
    int state;
    /**
     * 0 ends the game after one event's three attempts; 1 moves on through the stages until stage
     * 5 is done, and also makes the last stage 5 scorecard show Game Over text.
     */
    int chainMode;
    /**
     * 0 shows the intro box and waits for FIRE, 1 waits for a LEFT or RIGHT release, 2 covers the
     * run and everything after it in the attempt.
     */
    private int phase;
    /**
     * Set once per attempt from power and meterValue when the throw key acts. With power 2 to 15
     * and meterValue 30 to 70 it stays between 2 and 25.
     */
    private int throwPower;
    /**
     * Raw pixel length of the attempt, 17 pixels to one whole unit of the result; it stays zero
     * until the flight ends.
     */
    private int targetDistance;
    /**
     * Vertical offset of the ball during the stage 2 and stage 4 flights, changed each step to
     * shape the arc; reset to 0 by resetStage.
     */
    private int bounceOffsetA;
    /**
     * bounceOffsetB to bounceOffsetE lift the stage 3 chain in its four flight segments, steps 1
     * to 4, 5 to 10, 11 to 24 and 25 to 31; each grows by 5 per step only inside its own segment.
     */
    private int bounceOffsetB;
    private int bounceOffsetC;
    private int bounceOffsetD;
    private int bounceOffsetE;
    /**
     * While true, paint draws only the PAUSED band, and the key handlers ignore every key except
     * the pause toggle.
     */
    boolean paused;
    boolean imagesReleased;
    /**
     * Set when an attempt resolves so paint overlays the Press5/joystick box; cleared in state
     * 100.
     */
    boolean showPrompt;
    /**
     * Source of the 0 to 9 random part added to the hundredths of every distance result.
     */
    private Random random = new Random();
    /**
     * Darkens the sky gradient; resetStage sets it to 50 and nothing else in this class changes
     * it.
     */
    private int skyOffset;
    /**
     * Scratch colour of the current sky band, kept between bands so that a band whose colour is
     * out of range reuses the last valid one.
     */
    private int skyRed;
    private int skyGreen;
    private int skyBlue;
    /**
     * Camera offset: world content is drawn at its world x minus scrollX. Stages 1 and 5 add power
     * to it each run paint; stages 1 to 4 also set it during the flight so the view follows the
     * ball.
     */
    private int scrollX;
    /**
     * Extra camera offset used by stage 5 only; the jump animation adds 88 to it in total.
     */
    private int scrollX2;
    /**
     * Current animation frame. Its range depends on stage and subState, and in stages 2 to 4 it
     * also indexes manImages directly, so it must stay below that array's length.
     */
    private int frameIndex;
    /**
     * Screen x of the athlete, mostly drawn with anchor 33 (BOTTOM | HCENTER) so it marks his feet
     * centre. Stages 1 and 5 keep it fixed and scroll the world; stages 2 to 4 move it right by 1
     * per run paint.
     */
    private int playerX;
    private int playerY;
    /**
     * Progress inside phase 2. Stage 1 uses 0 run and aim, 1 release, 2 flight, 4 foul; stages 2
     * to 4 use 0, 1, then 2 for one release paint and 3 for the flight, with 4 the foul; stage 5
     * uses 0 run, 1 take-off check, 2 jump.
     */
    private int subState;
    /**
     * Run speed, 0 before the run and 2 to 15 during it. Each LEFT or RIGHT release adds 1 while
     * aimState is 0, paint decays it, and it also sets the power bar width and feeds throwPower.
     */
    private int power;
    /**
     * Paints since the last speed tap. While it is below 5 it only counts; once it reaches 5,
     * power halves on every paint until another tap sets it back to 0.
     */
    private int powerTimer;
    /**
     * 0 running with speed control, 1 meter shown and speed frozen, 2 thrown or jumping, which
     * hides the meter and ends all key input for the attempt.
     */
    private int aimState;
    /**
     * Aim meter, starting at 30 and rising by 2 per paint while aimFlag is 1 and subState is 0, up
     * to 70; its values are therefore always even.
     */
    private int meterValue;
    /**
     * 0 before aiming, 1 while the meter rises, 2 after the throw. In stage 5 it turns 1 by itself
     * in the aim zone and a NUM0 press sets it back to 0 to freeze the meter.
     */
    private int aimFlag;
    /**
     * Pixel gap between the athlete and the foul line or take-off point at release; it is
     * subtracted from the throw length.
     */
    private int distance;
    /**
     * resultWhole and resultHundredths hold the computed result of the current flight before it is
     * copied into this attempt's slot; both are cleared by resetStage.
     */
    private int resultWhole;
    private int resultHundredths;
    /**
     * targetOffsetY and targetOffsetX shift the bgHjHigh image in stage 5; they change only on a
     * miss, during jump frames 6 to 10.
     */
    private int targetOffsetY;
    private int targetOffsetX;
    /**
     * 1 when the stage 5 take-off met the power and meter limits for this attempt; reset to 0 by
     * resetStage.
     */
    private int hitFlag;
    /**
     * Attempt number 0 to 2 within an event. It indexes shotWhole and shotHundredths, picks the
     * stage 5 limits and decides in state 222 whether another attempt follows.
     */
    private int shotIndex;
    /**
     * 1 once this attempt's result is stored. It stops later paints from storing it again and is
     * what lets FIRE move on to scoring.
     */
    private int shotDone;
    /**
     * Count of stage 5 clearances in the current event, raised by one per cleared attempt; state
     * 22 turns it into the preset height of the next attempt.
     */
    private int shotSubStep;
    /**
     * Flight step, starting at 1. The flight lasts 67 steps in stage 1, 34 in stages 2 and 4, and
     * 32 in stage 3.
     */
    private int animStep;
    /**
     * Counts the three landing paints that stage 3 shows after animStep reaches 32.
     */
    private int animSubStep;
    /**
     * scrollX at the moment of release. The flight adds its offset to this fixed base rather than
     * to the changing scrollX, so the camera position at each step is exact.
     */
    private int savedScrollX;
    private int[] unusedBuffer = new int[10];
    /**
     * Athlete frames. The array length per stage matches the highest index paint uses for that
     * stage (13, 5, 5, 7, 6 for stages 1 to 5), so a change to either side must change both.
     */
    Image manImages[];
    /**
     * Ball or implement frames; stage 1 needs 6, stage 2 needs 2, stages 3 and 4 need 3, stage 5
     * needs 6.
     */
    Image ballImages[];
    /**
     * Stage 5 jump frames, 11 of them, indexed 0 to 10 by paint.
     */
    Image hjImages[];
    Image bgFar;        // tiled background, upper layer
    Image bgMid;        // tiled background, lower layer
    Image bgNear;       // tiled background, drawn on alternate frames
    private Image hjjImage;     // event ground layer
    Image bgHjMid;      // event scenery drawn behind the athlete
    Image bgHjLow;      // event scenery drawn in front of the athlete
    Image bgHjHigh;     // event scenery drawn first
    Image topPanel;     // UI panel (top score display)
    Image bottomPanel;  // UI panel (bottom controls)
    Image powerBar;     // UI: power bar, clipped to the current power
    Image angleIndicator; // UI: angle meter background
    Image scoreDigits[];  // digit glyphs "0"-"9" for shot results
    Image smallDigits[];  // digit glyphs "0"-"9" for total score and angle
    Image dotImage;     // glyph: "." decimal separator
    Image degreeImage;  // glyph: degree symbol
    Image lineImage;    // foul line
    Image foulImage;    // "foul" marker glyph
    Image dstImage;     // distance marker board
    Image dstImages[];  // distance marker digits
    Image dg4Image;     // banner shown on a foul

    /**
     * Whole part of each attempt's result. -1 marks a foul or miss and makes drawShotResults show
     * foulImage; 0 is what resetShots leaves, and paint shows it as 00.00 for attempts not yet
     * taken.
     */
    private int shotWhole[] = new int[3];
    /**
     * Hundredths part of each result, 0 to 25 for distance events; -1 with a foul or miss, which
     * the drawing methods leave blank.
     */
    private int shotHundredths[] = new int[3];
    private int textAnchor = Graphics.HCENTER | Graphics.VCENTER; // anchor for drawString


    /**
     * Copies the screen size once; no images are loaded here, only later when the screen is shown
     * or state 22 runs.
     */
    public GameScreen(MedalChase2 chase) {
        game = chase;
        screenWidth = chase.screenWidth;
        screenHeight = chase.screenHeight;
    }


    /**
     * Loads the images for the current stage, but only when state is 0; other states load their
     * own. Any failure stops the rest of the loading and is only printed, while images loaded
     * before it are kept.
     */
    public final void loadImages() {
        // Called first, even when state is not 0 and nothing is loaded here, so the menu canvas
        // drops its images before this screen needs memory for its own.
        game.menuCanvas.releaseImages();
        int i;
        try {
            if (state == 0) {
                // Both digit sets are loaded in one loop, so each array has exactly 10 entries,
                // indexed by the digit value itself.
                scoreDigits = new Image[10];
                smallDigits = new Image[10];
                for (i = 0; i < scoreDigits.length; i++) {
                    scoreDigits[i] = Image.createImage(new StringBuffer("/s").append(i).append(".png").toString());
                    smallDigits[i] = Image.createImage(new StringBuffer("/b").append(i).append(".png").toString());
                }
                dotImage = Image.createImage("/dot.png");
                degreeImage = Image.createImage("/degree.png");
                foulImage = Image.createImage("/sfoul.png");
                lineImage = Image.createImage("/line.png");
                bgFar = Image.createImage("/bg11.png");
                bgMid = Image.createImage("/bg12.png");
                bgNear = Image.createImage("/bg13.png");
                angleIndicator = Image.createImage("/pangle.png");
                topPanel = Image.createImage("/tpanel.png");
                powerBar = Image.createImage("/sbar.png");
                dg4Image = Image.createImage("/dg4.png");
                // Stages 1 to 4 also load the distance boards and digits; stage 5 loads neither,
                // and its drawing branch never uses them. A stage outside 1 to 5 loads only the
                // shared images above.
                switch (stage) {
                    case 1:
                        dstImage = Image.createImage("/bdst.png");
                        dstImages = new Image[10];
                        for (i = 0; i < dstImages.length; i++) {
                            dstImages[i] = Image.createImage(new StringBuffer("/sdst").append(i).append(".png").toString());
                        }
                        bottomPanel = Image.createImage("/bpanel1.png");
                        hjjImage = Image.createImage("/bg14.png");
                        // Stage 1 draws manImages up to index 12 and ballImages up to index 5,
                        // hence lengths 13 and 6.
                        manImages = new Image[13];
                        ballImages = new Image[6];
                        for (i = 0; i < manImages.length; i++) {
                            manImages[i] = Image.createImage(new StringBuffer("/man1").append(i).append(".png").toString());
                        }
                        for (i = 0; i < ballImages.length; i++) {
                            ballImages[i] = Image.createImage(new StringBuffer("/ball1").append(i).append(".png").toString());
                        }
                        break;
                    case 2:
                        dstImage = Image.createImage("/bdst.png");
                        dstImages = new Image[10];
                        for (i = 0; i < dstImages.length; i++) {
                            dstImages[i] = Image.createImage(new StringBuffer("/sdst").append(i).append(".png").toString());
                        }
                        bottomPanel = Image.createImage("/bpanel1.png");
                        hjjImage = Image.createImage("/bg14.png");
                        bgHjMid = Image.createImage("/bg5.png");
                        bgHjLow = Image.createImage("/bg6.png");
                        bgHjHigh = Image.createImage("/bg21.png");
                        // Stage 2 uses manImages 0 to 4 and ballImages 0 and 1.
                        manImages = new Image[5];
                        ballImages = new Image[2];
                        for (i = 0; i < manImages.length; i++) {
                            manImages[i] = Image.createImage(new StringBuffer("/man2").append(i).append(".png").toString());
                        }
                        for (i = 0; i < ballImages.length; i++) {
                            ballImages[i] = Image.createImage(new StringBuffer("/ball2").append(i).append(".png").toString());
                        }
                        break;
                    case 3:
                        dstImage = Image.createImage("/bdst.png");
                        dstImages = new Image[10];
                        for (i = 0; i < dstImages.length; i++) {
                            dstImages[i] = Image.createImage(new StringBuffer("/sdst").append(i).append(".png").toString());
                        }
                        bottomPanel = Image.createImage("/bpanel1.png");
                        hjjImage = Image.createImage("/bg14.png");
                        bgHjMid = Image.createImage("/bg5.png");
                        bgHjLow = Image.createImage("/bg6.png");
                        bgHjHigh = Image.createImage("/bg21.png");
                        // Stage 3 uses manImages 0 to 4 and ballImages 0 to 2, where 0 is the
                        // chain head and 1 a chain piece.
                        manImages = new Image[5];
                        ballImages = new Image[3];
                        for (i = 0; i < manImages.length; i++) {
                            manImages[i] = Image.createImage(new StringBuffer("/man3").append(i).append(".png").toString());
                        }
                        for (i = 0; i < ballImages.length; i++) {
                            ballImages[i] = Image.createImage(new StringBuffer("/ball3").append(i).append(".png").toString());
                        }
                        break;
                    case 4:
                        dstImage = Image.createImage("/bdst.png");
                        dstImages = new Image[10];
                        for (i = 0; i < dstImages.length; i++) {
                            dstImages[i] = Image.createImage(new StringBuffer("/sdst").append(i).append(".png").toString());
                        }
                        bottomPanel = Image.createImage("/bpanel1.png");
                        hjjImage = Image.createImage("/bg14.png");
                        bgHjMid = Image.createImage("/bg5.png");
                        bgHjLow = Image.createImage("/bg6.png");
                        bgHjHigh = Image.createImage("/bg21.png");
                        // Stage 4 uses manImages 0 to 6 and shares the ball3 image set with stage
                        // 3.
                        manImages = new Image[7];
                        ballImages = new Image[3];
                        for (i = 0; i < manImages.length; i++) {
                            manImages[i] = Image.createImage(new StringBuffer("/man4").append(i).append(".png").toString());
                        }
                        for (i = 0; i < ballImages.length; i++) {
                            ballImages[i] = Image.createImage(new StringBuffer("/ball3").append(i).append(".png").toString());
                        }
                        break;
                    case 5:
                        bottomPanel = Image.createImage("/bpanel2.png");
                        hjjImage = Image.createImage("/hjj1.png");
                        bgHjMid = Image.createImage("/hjj2.png");
                        bgHjLow = Image.createImage("/hjj3.png");
                        bgHjHigh = Image.createImage("/hjj4.png");
                        // Stage 5 reuses the first six man1 images from stage 1 and adds six ball4
                        // images and the eleven hj frames.
                        manImages = new Image[6];
                        ballImages = new Image[6];
                        hjImages = new Image[11];
                        for (i = 0; i < manImages.length; i++) {
                            manImages[i] = Image.createImage(new StringBuffer("/man1").append(i).append(".png").toString());
                        }
                        for (i = 0; i < ballImages.length; i++) {
                            ballImages[i] = Image.createImage(new StringBuffer("/ball4").append(i).append(".png").toString());
                        }
                        for (i = 0; i < hjImages.length; i++) {
                            hjImages[i] = Image.createImage(new StringBuffer("/hj").append(i).append(".png").toString());
                        }
                        break;
                }
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer("Error in image loading").append(e).toString());
        }
    }

    /**
     * Drops the image references so the memory can be reclaimed once nothing else holds them.
     * State 100 calls it before loading the menu background into bgFar, and state 222 calls it
     * before state 22 loads a full set again.
     */
    void releaseImages() {
        try {
            scoreDigits = null;
            smallDigits = null;
            dotImage = null;
            degreeImage = null;
            lineImage = null;
            bgFar = null;
            bgMid = null;
            bgNear = null;
            bottomPanel = null;
            topPanel = null;
            powerBar = null;
            dstImage = null;
            dstImages = null;
            angleIndicator = null;
            bgHjMid = null;
            bgHjLow = null;
            bgHjHigh = null;
            dg4Image = null;
            hjImages = null;
            manImages = null;
            ballImages = null;
            foulImage = null;
        } catch (Exception e) {
            System.out.println(new StringBuffer("Error in image loading").append(e).toString());
        }
    }

    /**
     * loadImages only loads when state is 0. Showing the screen resumes play unless the player had
     * paused before it was hidden.
     */
    public final void showNotify() {
        loadImages();
        if (resumeOnShow == 1) {
            paused = false;
        }
    }

    /**
     * Pauses whenever the screen is hidden and records in resumeOnShow whether that pause was its
     * own, so showNotify undoes only this pause and leaves a pause the player chose in place.
     */
    public final void hideNotify() {
        if (paused) {
            resumeOnShow = 0;
        } else {
            paused = true;
            resumeOnShow = 1;
        }
    }

    /**
     * Does both drawing and game logic: each play paint advances timers, speed, scroll and
     * animation by one step and may change state, so the game moves only as fast as the canvas is
     * repainted.
     */
    public final void paint(Graphics g) {
        if (paused) {
            try {
                // Stops game.player on every paused paint; any exception from it is dropped so the
                // PAUSED band is still drawn.
                game.player.stop();
            } catch (Exception exception) { }
            g.setColor(6710886);
            g.fillRect(0, screenHeight / 2 - 10, screenWidth, 20);
            game.textFont.drawString(g, "PAUSED", screenWidth / 2, screenHeight / 2 - 6, 17);
        } else {
            // frameCounter runs 0 to 1000, and game.refreshTask.count goes up whenever it is a multiple
            // of 10.
            if (frameCounter < 1000) {
                frameCounter++;
            } else {
                // At the wrap, 1000 and then 0 are both multiples of 10, so refreshTask.count goes
                // up on two paints in a row there.
                frameCounter = 0;
            }
            if (frameCounter % 10 == 0) {
                game.refreshTask.count++;
            }

            int i;
            // Clears a fixed 250 by 320 area before the current state draws, so states that draw
            // nothing, such as 22, 100 and 222, show a black frame.
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 250, 320);
            switch (state) {
                case 0:
                    // frameTick advances only in state 0, so every parity-based timing waits while
                    // other states run.
                    if (frameTick < 100000) {
                        frameTick++;
                    } else {
                        frameTick = 0;
                    }
                    // Paints the sky as 155 bands, each two rows tall (rows 2i - 1 and 2i),
                    // lightening downward. With skyOffset 50, band 0 gets red 92, green 154, blue
                    // 200, and band 154 gets 246, 205, 230.
                    for (i = 0; i < 155; i++) {
                        skyRed = i + 100 - skyOffset / 6;
                        skyGreen = 170 + i / 3 - skyOffset / 3;
                        skyBlue = 225 + i / 5 - skyOffset / 2;
                        // setColor throws for channels outside 0 to 255, so a band failing this
                        // check reuses the previous colour; for band 0 that would be the black set
                        // for the clear.
                        if (skyRed > 0 && skyRed < 255 && skyGreen > 0 && skyGreen < 255 && skyBlue > 0 && skyBlue < 255) {
                            g.setColor(skyRed, skyGreen, skyBlue);
                        }
                        g.drawLine(0, (i << 1) - 1, screenWidth, (i << 1) - 1);
                        g.drawLine(0, i << 1, screenWidth, i << 1);
                    }
                    switch (stage) {
                        case 1:
                            // Tiles the background 15 screen widths across, tile i at world x
                            // screenWidth * i. Only tiles whose left edge lies within one screen
                            // width of the view are drawn, which at most is two or three tiles.
                            for (i = 0; i < 15; i++) {
                                if (0 + screenWidth * i - scrollX >= -screenWidth && 0 + screenWidth * i - scrollX <= screenWidth) {
                                    g.drawImage(bgFar, 0 + screenWidth * i - scrollX, 23, 20);
                                    // bgNear is drawn only on even frameTick values, so it shows
                                    // on every other paint.
                                    if (frameTick % 2 == 0) {
                                        g.drawImage(bgNear, 0 + screenWidth * i - scrollX, 40, 20);
                                    }
                                    g.drawImage(bgMid, 0 + screenWidth * i - scrollX, 128, 20);
                                    // The foul line sits at world x 860; the same 860 - scrollX is
                                    // the foul test and the distance origin in the code below, so
                                    // moving it means changing all three.
                                    g.drawImage(lineImage, 860 - scrollX, 164, 20);
                                    // The ground layer begins at tile 5, and from tile 6 each tile
                                    // gets a board with digits i - 5 and 0, so tiles 6 to 14 use
                                    // dstImages 1 to 9 and the index never leaves the array.
                                    if (i > 4) {
                                        g.drawImage(hjjImage, 0 + screenWidth * i - scrollX, 162, 20);
                                        if (i > 5) {
                                            g.drawImage(dstImage, 0 + screenWidth * i - scrollX - 20, 125, 20);
                                            g.drawImage(dstImages[i - 5], 0 + i * screenWidth - scrollX + 10 - 20, 130, 20);
                                            g.drawImage(dstImages[0], 0 + i * screenWidth - scrollX + 10 + 5 - 20, 130, 20);
                                        }
                                    }
                                }
                            }
                            // Stage 1: subState 0 runs and aims, 1 is one release paint that
                            // records the gap to the line, 2 is the 67-step flight, and 4 is the
                            // foul.
                            switch (subState) {
                                case 0:
                                    switch (phase) {
                                        case 0:
                                        case 1:
                                            // Standing pose before the run: the body manImages[2]
                                            // with its bottom centre at playerX, playerY, and four
                                            // more pieces placed from its size and from
                                            // manImages[6]'s height.
                                            g.drawImage(manImages[8], playerX - manImages[2].getWidth() / 2 - 1 + 17, playerY - manImages[2].getHeight() - manImages[6].getHeight() + 2 + 27, 20);
                                            g.drawImage(manImages[2], playerX, playerY, 33);
                                            g.drawImage(manImages[6], playerX - manImages[2].getWidth() / 2 - 1, playerY - manImages[2].getHeight() - manImages[6].getHeight() + 2, 20);
                                            g.drawImage(ballImages[2], playerX - manImages[2].getWidth() / 2 - 1 + 8 + 15, (playerY - manImages[2].getHeight() - manImages[6].getHeight() + 2) + 4 + 2, 17);
                                            g.drawImage(manImages[10], playerX - manImages[2].getWidth() / 2 - 1 + 8, (playerY - manImages[2].getHeight() - manImages[6].getHeight() + 2) + 4, 20);
                                        break;

                                        case 2:
                                            // Cycles the six running frames 0 to 5, one per paint.
                                            if (frameIndex < 5) {
                                                frameIndex++;
                                            } else {
                                                frameIndex = 0;
                                            }
                                            // Speed changes only before the aim zone; once
                                            // aimState is 1, power is frozen for the rest of the
                                            // run and taps no longer raise it.
                                            if (aimState == 0) {
                                                if (powerTimer < 5) {
                                                    powerTimer++;
                                                } else {
                                                    // Decay example: with power 12 and no taps,
                                                    // powerTimer climbs to 5 over five paints, the next
                                                    // paint halves power to 6, and if frameTick is then
                                                    // a multiple of 3 the step below drops it to 4.
                                                    power /= 2;
                                                    if (power < 2) {
                                                        power = 2;
                                                    }
                                                }
                                                // The extra drop of 2 on every third frameTick
                                                // applies even while the player keeps tapping, so a
                                                // steady tap rate is needed to hold a high speed.
                                                if (frameTick % 3 == 0 && power > 2) {
                                                    power -= 2;
                                                    if (power < 2) {
                                                        power = 2;
                                                    }
                                                }
                                                // The aim zone starts at world x 500 for the
                                                // athlete's leading edge; from there the meter
                                                // shows, and the player holds NUM0 to raise it and
                                                // releases to throw.
                                                if (playerX + manImages[6].getWidth() >= 500 - scrollX) {
                                                    aimState = 1;
                                                }
                                            }
                                            // Reaching the line at world x 860 before release is a
                                            // foul. The world keeps scrolling after aimState turns
                                            // 1, so the release must come before the line.
                                            if (playerX >= 860 - scrollX) {
                                                subState = 4;
                                            } else {
                                                // power is at least 2 here, so the world always
                                                // scrolls and the line is always reached if the
                                                // player never throws.
                                                if (power < 2) {
                                                    power = 2;
                                                }
                                                scrollX += power;
                                            }
                                            // Each running frame draws five sprites whose offsets
                                            // differ per frame; frames 0, 3 and 4 also lift the
                                            // body by 8, 4 and 2 pixels.
                                            switch (frameIndex) {
                                                case 0:
                                                    g.drawImage(manImages[9], playerX - manImages[0].getWidth() / 2 + 14 + 16, playerY - 8 - manImages[0].getHeight() - manImages[6].getHeight() + 2 + 21, 20);
                                                    g.drawImage(manImages[0], playerX, playerY - 8, 33);
                                                    g.drawImage(manImages[6], playerX - manImages[0].getWidth() / 2 + 14, playerY - 8 - manImages[0].getHeight() - manImages[6].getHeight() + 2, 20);
                                                    g.drawImage(ballImages[2], playerX - manImages[0].getWidth() / 2 + 14 + 8 + 15, (playerY - 8 - manImages[0].getHeight() - manImages[6].getHeight() + 2) + 4 + 2, 17);
                                                    g.drawImage(manImages[10], playerX - manImages[0].getWidth() / 2 + 14 + 8, (playerY - 8 - manImages[0].getHeight() - manImages[6].getHeight() + 2) + 4, 20);
                                                    break;

                                                case 1:
                                                    g.drawImage(manImages[8], playerX - manImages[1].getWidth() / 2 + 6 - 1 + 17, playerY - manImages[1].getHeight() - manImages[6].getHeight() + 1 + 20 + 27, 20);
                                                    g.drawImage(manImages[1], playerX, playerY, 33);
                                                    g.drawImage(manImages[6], playerX - manImages[1].getWidth() / 2 + 6, playerY - manImages[1].getHeight() - manImages[6].getHeight() + 1, 20);
                                                    g.drawImage(ballImages[2], playerX - manImages[1].getWidth() / 2 + 6 + 8 + 15, (playerY - manImages[1].getHeight() - manImages[6].getHeight() + 1) + 4 + 2, 17);
                                                    g.drawImage(manImages[10], playerX - manImages[1].getWidth() / 2 + 6 + 8, (playerY - manImages[1].getHeight() - manImages[6].getHeight() + 1) + 4, 20);
                                                    break;

                                                case 2:
                                                    g.drawImage(manImages[8], playerX - manImages[2].getWidth() / 2 - 1 + 17, playerY - manImages[2].getHeight() - manImages[6].getHeight() + 2 + 27, 20);
                                                    g.drawImage(manImages[2], playerX, playerY, 33);
                                                    g.drawImage(manImages[6], playerX - manImages[2].getWidth() / 2 - 1, playerY - manImages[2].getHeight() - manImages[6].getHeight() + 2, 20);
                                                    g.drawImage(ballImages[2], playerX - manImages[2].getWidth() / 2 - 1 + 8 + 15, (playerY - manImages[2].getHeight() - manImages[6].getHeight() + 2) + 4 + 2, 17);
                                                    g.drawImage(manImages[10], playerX - manImages[2].getWidth() / 2 - 1 + 8, (playerY - manImages[2].getHeight() - manImages[6].getHeight() + 2) + 4, 20);
                                                    break;

                                                case 3:
                                                    g.drawImage(manImages[7], playerX - manImages[3].getWidth() / 2 + 12 - 1, playerY - 4 - manImages[3].getHeight() - manImages[6].getHeight() + 1 + 20, 20);
                                                    g.drawImage(manImages[3], playerX, playerY - 4, 33);
                                                    g.drawImage(manImages[6], playerX - manImages[3].getWidth() / 2 + 12, playerY - 4 - manImages[3].getHeight() - manImages[6].getHeight() + 1, 20);
                                                    g.drawImage(ballImages[2], playerX - manImages[3].getWidth() / 2 + 12 + 8 + 15, (playerY - 4 - manImages[3].getHeight() - manImages[6].getHeight() + 1) + 4 + 2, 17);
                                                    g.drawImage(manImages[10], playerX - manImages[3].getWidth() / 2 + 12 + 8, (playerY - 4 - manImages[3].getHeight() - manImages[6].getHeight() + 1) + 4, 20);
                                                    break;

                                                case 4:
                                                    g.drawImage(manImages[8], playerX - manImages[4].getWidth() / 2 + 5 + 17, playerY - 2 - manImages[4].getHeight() - manImages[6].getHeight() + 1 + 27, 20);
                                                    g.drawImage(manImages[4], playerX, playerY - 2, 33);
                                                    g.drawImage(manImages[6], playerX - manImages[4].getWidth() / 2 + 5, playerY - 2 - manImages[4].getHeight() - manImages[6].getHeight() + 1, 20);
                                                    g.drawImage(ballImages[2], playerX - manImages[4].getWidth() / 2 + 5 + 8 + 15, (playerY - 2 - manImages[4].getHeight() - manImages[6].getHeight() + 1) + 4 + 2, 17);
                                                    g.drawImage(manImages[10], playerX - manImages[4].getWidth() / 2 + 5 + 8, (playerY - 2 - manImages[4].getHeight() - manImages[6].getHeight() + 1) + 4, 20);
                                                    break;

                                                case 5:
                                                    g.drawImage(manImages[8], playerX - manImages[5].getWidth() / 2 - 1 + 17, playerY - manImages[5].getHeight() - manImages[6].getHeight() + 2 + 27, 20);
                                                    g.drawImage(manImages[5], playerX, playerY, 33);
                                                    g.drawImage(manImages[6], playerX - manImages[5].getWidth() / 2 - 1, playerY - manImages[5].getHeight() - manImages[6].getHeight() + 2, 20);
                                                    g.drawImage(ballImages[2], playerX - manImages[5].getWidth() / 2 - 1 + 8 + 15, (playerY - manImages[5].getHeight() - manImages[6].getHeight() + 2) + 4 + 2, 17);
                                                    g.drawImage(manImages[10], playerX - manImages[5].getWidth() / 2 - 1 + 8, (playerY - manImages[5].getHeight() - manImages[6].getHeight() + 2) + 4, 20);
                                                    break;
                                            }
                                        break;
                                    }
                                    break;

                                case 1:
                                    // Release pose, drawn for a single paint before the flight
                                    // begins.
                                    g.drawImage(manImages[11], playerX, playerY, 33);
                                    g.drawImage(ballImages[0], playerX - manImages[11].getWidth() / 2, playerY - manImages[11].getHeight() - 11, 17);
                                    // Gap between the athlete and the line at release. Example:
                                    // playerX 60 with scrollX 780 puts the line at screen x 80, a
                                    // gap of 20.
                                    distance = Math.abs(playerX - (860 - scrollX));
                                    // Fixes the base that every flight step adds its offset to.
                                    savedScrollX = scrollX;
                                    subState = 2;
                                break;

                                case 2:
                                    // Over the flight the camera moves (throwPower + 60) * 17
                                    // pixels, growing linearly with animStep, and the athlete is
                                    // drawn that much further left, so he keeps his world position
                                    // while the ball stays at screen centre. Example: throwPower
                                    // 25 moves 1445 pixels, about 21.6 per step.
                                    g.drawImage(manImages[12], playerX - (throwPower + 60) * 17 * animStep / 67, playerY, 36);
                                    scrollX = savedScrollX + (throwPower + 60) * 17 * animStep / 67;
                                    // Ball height by step: it rises mostly 5 pixels every two
                                    // steps to 65 above its base at steps 31 to 34, then falls to
                                    // 10 below the base at step 67. The image changes at steps 13,
                                    // 25, 45 and 57, and step 67 also draws ballImages[5] beside
                                    // it.
                                    switch (animStep) {
                                        case 1:
                                        case 2:
                                            g.drawImage(ballImages[0], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 5, 17);
                                            break;

                                        case 3:
                                        case 4:
                                            g.drawImage(ballImages[0], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 10, 17);
                                            break;

                                        case 5:
                                        case 6:
                                            g.drawImage(ballImages[0], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 15, 17);
                                            break;

                                        case 7:
                                        case 8:
                                            g.drawImage(ballImages[0], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 20, 17);
                                            break;

                                        case 9:
                                        case 10:
                                            g.drawImage(ballImages[0], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 25, 17);
                                            break;

                                        case 11:
                                        case 12:
                                            g.drawImage(ballImages[0], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 30, 17);
                                            break;

                                        case 13:
                                        case 14:
                                            g.drawImage(ballImages[1], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 30, 17);
                                            break;

                                        case 15:
                                        case 16:
                                            g.drawImage(ballImages[1], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 35, 17);
                                            break;

                                        case 17:
                                        case 18:
                                            g.drawImage(ballImages[1], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 40, 17);
                                            break;

                                        case 19:
                                        case 20:
                                            g.drawImage(ballImages[1], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 45, 17);
                                            break;

                                        case 21:
                                        case 22:
                                            g.drawImage(ballImages[1], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 50, 17);
                                            break;

                                        case 23:
                                        case 24:
                                            g.drawImage(ballImages[1], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 55, 17);
                                            break;

                                        case 25:
                                        case 26:
                                            g.drawImage(ballImages[2], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 55, 17);
                                            break;

                                        case 27:
                                        case 28:
                                            g.drawImage(ballImages[2], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 60, 17);
                                            break;

                                        case 29:
                                        case 30:
                                            g.drawImage(ballImages[2], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 60, 17);
                                            break;

                                        case 31:
                                        case 32:
                                            g.drawImage(ballImages[2], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 65, 17);
                                            break;

                                        case 33:
                                        case 34:
                                            g.drawImage(ballImages[2], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 65, 17);
                                            break;

                                        case 35:
                                        case 36:
                                            g.drawImage(ballImages[2], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 60, 17);
                                            break;

                                        case 37:
                                        case 38:
                                            g.drawImage(ballImages[2], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 55, 17);
                                            break;

                                        case 39:
                                        case 40:
                                            g.drawImage(ballImages[2], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 50, 17);
                                            break;

                                        case 41:
                                        case 42:
                                            g.drawImage(ballImages[2], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 45, 17);
                                            break;

                                        case 43:
                                        case 44:
                                            g.drawImage(ballImages[2], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 15 - 25, 17);
                                            break;

                                        case 45:
                                        case 46:
                                            g.drawImage(ballImages[3], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 15 - 25, 17);
                                            break;

                                        case 47:
                                        case 48:
                                            g.drawImage(ballImages[3], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 15 - 20, 17);
                                            break;

                                        case 49:
                                        case 50:
                                            g.drawImage(ballImages[3], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 15 - 15, 17);
                                            break;

                                        case 51:
                                        case 52:
                                            g.drawImage(ballImages[3], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 15 - 10, 17);
                                            break;

                                        case 53:
                                        case 54:
                                            g.drawImage(ballImages[3], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 15 - 5, 17);
                                            break;

                                        case 55:
                                        case 56:
                                            g.drawImage(ballImages[3], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 15, 17);
                                            break;

                                        case 57:
                                        case 58:
                                            g.drawImage(ballImages[4], screenWidth / 2, playerY - manImages[11].getHeight() - 11 - 15, 17);
                                            break;

                                        case 59:
                                        case 60:
                                            g.drawImage(ballImages[4], screenWidth / 2, (playerY - manImages[11].getHeight() - 11 - 15) + 5, 17);
                                            break;

                                        case 61:
                                        case 62:
                                            g.drawImage(ballImages[4], screenWidth / 2, (playerY - manImages[11].getHeight() - 11 - 15) + 10, 17);
                                            break;

                                        case 63:
                                        case 64:
                                            g.drawImage(ballImages[4], screenWidth / 2, (playerY - manImages[11].getHeight() - 11 - 15) + 15, 17);
                                            break;

                                        case 65:
                                        case 66:
                                            g.drawImage(ballImages[4], screenWidth / 2, (playerY - manImages[11].getHeight() - 11 - 15) + 20, 17);
                                            break;

                                        case 67:
                                            g.drawImage(ballImages[4], screenWidth / 2, (playerY - manImages[11].getHeight() - 11 - 15) + 25, 17);
                                            g.drawImage(ballImages[5], screenWidth / 2 - ballImages[4].getWidth() / 2 + 75, ((playerY - manImages[11].getHeight() - 11 - 15) + 25) + 53, 20);
                                            break;
                                    }
                                    // The result is stored once, on the first paint after step 67;
                                    // shotDone keeps later paints from storing it again while the
                                    // prompt waits.
                                    if (animStep < 67) {
                                        animStep++;
                                    } else if (shotDone == 0) {
                                        // resetStage zeroes targetDistance, resultWhole and
                                        // resultHundredths, so these checks fill each of them on
                                        // this single pass.
                                        if (targetDistance == 0) {
                                            // Throw length minus the gap to the line, plus half of
                                            // ballImages[4]'s width. Example: throwPower 25 and
                                            // distance 20 give 1425 plus that half width; if the
                                            // sum is 1437, resultWhole is 84 since 84 * 17 = 1428,
                                            // and the 9 left over starts the hundredths.
                                            targetDistance = Math.abs((throwPower + 60) * 17 - distance + ballImages[4].getWidth() / 2);
                                        }
                                        if (resultWhole == 0) {
                                            resultWhole = targetDistance / 17;
                                        }
                                        if (resultHundredths == 0) {
                                            // Hundredths are the remainder of the division by 17,
                                            // 0 to 16, plus 0 to 9 at random, so they range from 0
                                            // to 25. Math.abs folds the negative values that
                                            // nextInt() % 10 can give.
                                            resultHundredths = targetDistance - targetDistance / 17 * 17 + Math.abs(random.nextInt() % 10);
                                        }
                                        // The result lands in this attempt's slot, which
                                        // drawShotResults shows at once and state 100 scores after
                                        // FIRE.
                                        shotWhole[shotIndex] = resultWhole;
                                        shotHundredths[shotIndex] = resultHundredths;
                                        shotDone = 1;
                                        showPrompt = true;
                                    }
                                break;

                                case 4:
                                    // A foul stores -1 in both parts. This case repeats every
                                    // paint until FIRE moves to state 100, redrawing the standing
                                    // pose each time.
                                    shotWhole[shotIndex] = -1;
                                    shotHundredths[shotIndex] = -1;
                                    shotDone = 1;
                                    showPrompt = true;
                                    g.drawImage(manImages[8], playerX - manImages[2].getWidth() / 2 - 1 + 17, playerY - manImages[2].getHeight() - manImages[6].getHeight() + 2 + 27, 20);
                                    g.drawImage(manImages[2], playerX, playerY, 33);
                                    g.drawImage(manImages[6], playerX - manImages[2].getWidth() / 2 - 1, playerY - manImages[2].getHeight() - manImages[6].getHeight() + 2, 20);
                                    g.drawImage(ballImages[2], playerX - manImages[2].getWidth() / 2 - 1 + 8 + 15, (playerY - manImages[2].getHeight() - manImages[6].getHeight() + 2) + 4 + 2, 17);
                                    g.drawImage(manImages[10], playerX - manImages[2].getWidth() / 2 - 1 + 8, (playerY - manImages[2].getHeight() - manImages[6].getHeight() + 2) + 4, 20);
                                break;
                            }
                            break;

                        case 2:
                            // Stage 2 uses the same tiling, with the ground layer on every tile
                            // and boards on tiles 1 to 9 shifted 73 pixels right; the i < 10 check
                            // keeps dstImages[i] inside the ten digit images.
                            for (i = 0; i < 15; i++) {
                                if (0 + screenWidth * i - scrollX >= -screenWidth && 0 + screenWidth * i - scrollX <= screenWidth) {
                                    g.drawImage(bgFar, 0 + screenWidth * i - scrollX, 23, 20);
                                    if (frameTick % 2 == 0) {
                                        g.drawImage(bgNear, 0 + screenWidth * i - scrollX, 40, 20);
                                    }

                                    g.drawImage(bgMid, 0 + screenWidth * i - scrollX, 128, 20);
                                    g.drawImage(hjjImage, 0 + screenWidth * i - scrollX, 162, 20);
                                    if (i > 0 && i < 10) {
                                        g.drawImage(dstImage, 0 + screenWidth * i - scrollX + 73, 125, 20);
                                        g.drawImage(dstImages[i], 0 + i * screenWidth - scrollX + 10 + 73, 130, 20);
                                        g.drawImage(dstImages[0], 0 + i * screenWidth - scrollX + 10 + 5 + 73, 130, 20);
                                    }
                                }
                            }

                            // bgHjHigh and bgHjMid are fixed to world x 0, so they scroll out of
                            // view as the camera follows the throw.
                            g.drawImage(bgHjHigh, 0 - scrollX, 168, 20);
                            g.drawImage(bgHjMid, 0 - scrollX, 114, 20);
                            switch (subState) {
                                case 0:
                                    switch (phase) {
                                        case 0:
                                        case 1:
                                        g.drawImage(manImages[0], playerX, playerY, 33);
                                        break;

                                        case 2:
                                            switch (aimState) {
                                                case 0:
                                                    // Stages 2 to 4 keep scrollX at 0 during the run:
                                                    // playerX moves right 1 pixel per paint, and power
                                                    // only feeds the bar and the throw strength.
                                                    if (aimFlag == 0) {
                                                        if (powerTimer < 5) {
                                                            powerTimer++;
                                                        } else {
                                                            power /= 2;
                                                            if (power < 2) {
                                                                power = 2;
                                                            }
                                                        }
                                                        if (frameTick % 3 == 0 && power > 2) {
                                                            power -= 2;
                                                            if (power < 2) {
                                                                power = 2;
                                                            }
                                                        }
                                                        // Passing x 65 without pressing NUM0 is a foul. From
                                                        // playerX 25 the athlete reaches 66 on the 41st
                                                        // paint and the foul is set on the 42nd.
                                                        if (playerX <= 65) {
                                                            playerX++;
                                                        } else {
                                                            subState = 4;
                                                        }
                                                        // Four running frames, 0 to 3, one per paint.
                                                        if (frameIndex < 3) {
                                                            frameIndex++;
                                                        } else {
                                                            frameIndex = 0;
                                                        }
                                                    }
                                                break;
                                            }
                                            g.drawImage(manImages[frameIndex], playerX, playerY, 33);
                                        break;
                                    }
                                break;

                                case 1:
                                    // After the throw key, the run cycle plays on until frameIndex
                                    // wraps to 0, then the flight starts. Example: from frame 2
                                    // the paints show 3, then 0, then 0 again as subState becomes
                                    // 2.
                                    if (frameIndex > 0) {
                                        if (frameIndex < 3) {
                                            frameIndex++;
                                        } else {
                                            frameIndex = 0;
                                        }
                                    } else {
                                        subState = 2;
                                    }
                                    g.drawImage(manImages[frameIndex], playerX, playerY, 33);
                                break;

                                case 2:
                                    // Release paint; playerX - scrollX equals playerX here because
                                    // scrollX is still 0 in this stage.
                                    g.drawImage(manImages[4], playerX - scrollX, playerY, 33);
                                    g.drawImage(ballImages[0], 80, 135, 33);
                                    // Gap between the athlete and world x 83, the take-off point
                                    // in stages 2 to 4. Example: playerX 60 gives 23.
                                    distance = Math.abs(playerX - (83 - scrollX));
                                    savedScrollX = scrollX;
                                    subState = 3;
                                break;

                                case 3:
                                    // The camera moves (throwPower + 40) * 17 pixels over 34 steps
                                    // while the athlete stays at his world position, as in stage
                                    // 1.
                                    g.drawImage(manImages[4], playerX - (throwPower + 40) * 17 * animStep / 34, playerY, 36);
                                    scrollX = savedScrollX + (throwPower + 40) * 17 * animStep / 34;
                                    // Ball arc: the offset rises 40 over steps 1 to 8 and 6 more
                                    // by step 14, peaking 46 pixels above y 130, then falls 4 over
                                    // steps 15 to 18 and 5 per step after that; from step 34 the
                                    // ball is drawn landed at y 170.
                                    if (animStep < 34) {
                                        g.drawImage(ballImages[0], 80, 130 - bounceOffsetA, 17);
                                        if (animStep >= 1 && animStep <= 8) {
                                            bounceOffsetA += 5;
                                        } else if (animStep >= 9 && animStep <= 14) {
                                            bounceOffsetA++;
                                        } else if (animStep >= 15 && animStep <= 18) {
                                            bounceOffsetA--;
                                        } else if (animStep >= 19 && animStep <= 33) {
                                            bounceOffsetA -= 5;
                                        }
                                    } else {
                                        g.drawImage(ballImages[0], 80, 170, 17);
                                        g.drawImage(ballImages[1], 80 - ballImages[0].getWidth() / 2 - 1, 173, 20);
                                    }
                                    if (animStep < 34) {
                                        animStep++;
                                    } else if (shotDone == 0) {
                                        if (targetDistance == 0) {
                                            // Example: throwPower 25 and distance 23 give 1105 -
                                            // 23 = 1082, so resultWhole is 63 (63 * 17 = 1071) and
                                            // the hundredths are 11 plus 0 to 9.
                                            targetDistance = Math.abs((throwPower + 40) * 17 - distance);
                                        }
                                        if (resultWhole == 0) {
                                            resultWhole = targetDistance / 17;
                                        }
                                        if (resultHundredths == 0) {
                                            resultHundredths = targetDistance - targetDistance / 17 * 17 + Math.abs(random.nextInt() % 10);
                                        }
                                        shotWhole[shotIndex] = resultWhole;
                                        shotHundredths[shotIndex] = resultHundredths;
                                        shotDone = 1;
                                        showPrompt = true;
                                    }
                                break;

                                case 4:
                                    // Foul: both parts -1, and the dg4Image banner drawn with
                                    // anchor 3 (HCENTER | VCENTER) 30 pixels below mid-screen.
                                    shotWhole[shotIndex] = -1;
                                    shotHundredths[shotIndex] = -1;
                                    shotDone = 1;
                                    showPrompt = true;
                                    g.drawImage(manImages[0], playerX, playerY, 33);
                                    g.drawImage(dg4Image, screenWidth / 2, screenHeight / 2 + 30, 3);
                                break;
                            }
                            g.drawImage(bgHjLow, 0 - scrollX, 117, 20);
                        break;

                        case 3:
                            // Stage 3 uses the stage 2 tiling with the boards shifted 80 pixels
                            // right instead of 73.
                            for (i = 0; i < 15; i++) {
                                if (0 + screenWidth * i - scrollX >= -screenWidth && 0 + screenWidth * i - scrollX <= screenWidth) {
                                    g.drawImage(bgFar, 0 + screenWidth * i - scrollX, 23, 20);
                                    if (frameTick % 2 == 0) {
                                        g.drawImage(bgNear, 0 + screenWidth * i - scrollX, 40, 20);
                                    }
                                    g.drawImage(bgMid, 0 + screenWidth * i - scrollX, 128, 20);
                                    g.drawImage(hjjImage, 0 + screenWidth * i - scrollX, 162, 20);
                                    if (i > 0 && i < 10) {
                                        g.drawImage(dstImage, 0 + screenWidth * i - scrollX + 80, 125, 20);
                                        g.drawImage(dstImages[i], 0 + i * screenWidth - scrollX + 10 + 80, 130, 20);
                                        g.drawImage(dstImages[0], 0 + i * screenWidth - scrollX + 10 + 5 + 80, 130, 20);
                                    }
                                }
                            }

                            g.drawImage(bgHjHigh, 0 - scrollX, 168, 20);
                            g.drawImage(bgHjMid, 0 - scrollX, 114, 20);
                            switch (subState) {
                                case 0:
                                    switch (phase) {
                                        case 0:
                                        case 1:
                                            // Idle pose with a chain of four ballImages[1] pieces
                                            // stacked 3 pixels apart and ballImages[0] at its end.
                                            g.drawImage(manImages[0], playerX, playerY, 33);
                                            g.drawImage(ballImages[1], playerX - manImages[0].getWidth() / 2 + 25, playerY - manImages[0].getHeight() + 36, 20);
                                            g.drawImage(ballImages[1], playerX - manImages[0].getWidth() / 2 + 25 + 1, playerY - manImages[0].getHeight() + 36 + 3, 20);
                                            g.drawImage(ballImages[1], playerX - manImages[0].getWidth() / 2 + 25 + 1, playerY - manImages[0].getHeight() + 36 + 6, 20);
                                            g.drawImage(ballImages[1], playerX - manImages[0].getWidth() / 2 + 25 + 1, playerY - manImages[0].getHeight() + 36 + 9, 20);
                                            g.drawImage(ballImages[0], playerX - manImages[0].getWidth() / 2 + 22, playerY - manImages[0].getHeight() + 36 + 9 + 3, 20);
                                        break;

                                        case 2:
                                            switch (aimState) {
                                                case 0:
                                                    if (aimFlag == 0) {
                                                        if (powerTimer < 5) {
                                                            powerTimer++;
                                                        } else {
                                                            power /= 2;
                                                            if (power < 2) {
                                                                power = 2;
                                                            }
                                                        }
                                                        if (frameTick % 3 == 0 && power > 2) {
                                                            power -= 2;
                                                            if (power < 2) {
                                                                power = 2;
                                                            }
                                                        }
                                                        if (playerX <= 65) {
                                                            playerX++;
                                                        } else {
                                                            subState = 4;
                                                        }
                                                        // Three running frames, 0 to 2; frame 1 draws the
                                                        // body with no chain pieces.
                                                        if (frameIndex < 2) {
                                                            frameIndex++;
                                                        } else {
                                                            frameIndex = 0;
                                                        }
                                                    }
                                                break;

                                                case 1:
                                                break;
                                            }
                                            g.drawImage(manImages[frameIndex], playerX, playerY, 33);
                                            // Chain placement per running frame; each frame puts
                                            // the four pieces and the head on a different line so
                                            // the chain swings with the body.
                                            switch (frameIndex) {
                                                case 0:
                                                    g.drawImage(ballImages[1], playerX - manImages[0].getWidth() / 2 + 24, playerY - manImages[0].getHeight() + 36, 20);
                                                    g.drawImage(ballImages[1], playerX - manImages[0].getWidth() / 2 + 24 + 3, playerY - manImages[0].getHeight() + 36 + 1, 20);
                                                    g.drawImage(ballImages[1], playerX - manImages[0].getWidth() / 2 + 24 + 6, playerY - manImages[0].getHeight() + 36 + 2, 20);
                                                    g.drawImage(ballImages[1], playerX - manImages[0].getWidth() / 2 + 24 + 9, playerY - manImages[0].getHeight() + 36 + 3, 20);
                                                    g.drawImage(ballImages[0], playerX - manImages[0].getWidth() / 2 + 24 + 12, playerY - manImages[0].getHeight() + 37, 20);
                                                break;

                                                case 1:
                                                break;

                                                case 2:
                                                    g.drawImage(ballImages[1], playerX - manImages[2].getWidth() / 2 - 2, playerY - manImages[2].getHeight() + 22, 20);
                                                    g.drawImage(ballImages[1], playerX - manImages[2].getWidth() / 2 - 2 - 3, playerY - manImages[2].getHeight() + 22 - 1, 20);
                                                    g.drawImage(ballImages[1], playerX - manImages[2].getWidth() / 2 - 2 - 6, playerY - manImages[2].getHeight() + 22 - 2, 20);
                                                    g.drawImage(ballImages[1], playerX - manImages[2].getWidth() / 2 - 2 - 9, playerY - manImages[2].getHeight() + 22 - 3, 20);
                                                    g.drawImage(ballImages[0], (playerX - manImages[2].getWidth() / 2 - 2 - 9) - 10, playerY - manImages[2].getHeight() + 14, 20);
                                                break;

                                                case 3:
                                                    g.drawImage(ballImages[1], playerX - manImages[3].getWidth() / 2 + 4, playerY - manImages[3].getHeight() + 8, 20);
                                                    g.drawImage(ballImages[1], playerX - manImages[3].getWidth() / 2 + 4 - 1, playerY - manImages[3].getHeight() + 8 - 3, 20);
                                                    g.drawImage(ballImages[1], playerX - manImages[3].getWidth() / 2 + 4 - 2, playerY - manImages[3].getHeight() + 8 - 6, 20);
                                                    g.drawImage(ballImages[1], playerX - manImages[3].getWidth() / 2 + 4 - 3, playerY - manImages[3].getHeight() + 8 - 9, 20);
                                                    g.drawImage(ballImages[0], playerX - manImages[3].getWidth() / 2 - 4, playerY - manImages[3].getHeight() - 11, 20);
                                                break;
                                            }
                                        break;
                                    }
                                break;

                                case 1:
                                    // After the throw key, frames run on to 4, one per paint, then
                                    // the flight starts; the paint that finds frame 4 sets
                                    // subState 2 and still draws frame 4, which has no chain
                                    // pieces.
                                    if (frameIndex < 4) {
                                        frameIndex++;
                                    } else {
                                        subState = 2;
                                    }
                                    g.drawImage(manImages[frameIndex], playerX, playerY, 33);
                                    switch (frameIndex) {
                                        case 0:
                                            g.drawImage(ballImages[1], playerX - manImages[0].getWidth() / 2 + 24, playerY - manImages[0].getHeight() + 36, 20);
                                            g.drawImage(ballImages[1], playerX - manImages[0].getWidth() / 2 + 24 + 3, playerY - manImages[0].getHeight() + 36 + 1, 20);
                                            g.drawImage(ballImages[1], playerX - manImages[0].getWidth() / 2 + 24 + 6, playerY - manImages[0].getHeight() + 36 + 2, 20);
                                            g.drawImage(ballImages[1], playerX - manImages[0].getWidth() / 2 + 24 + 9, playerY - manImages[0].getHeight() + 36 + 3, 20);
                                            g.drawImage(ballImages[0], playerX - manImages[0].getWidth() / 2 + 24 + 12, playerY - manImages[0].getHeight() + 37, 20);
                                        break;

                                        case 1:
                                        break;

                                        case 2:
                                            g.drawImage(ballImages[1], playerX - manImages[2].getWidth() / 2 - 2, playerY - manImages[2].getHeight() + 22, 20);
                                            g.drawImage(ballImages[1], playerX - manImages[2].getWidth() / 2 - 2 - 3, playerY - manImages[2].getHeight() + 22 - 1, 20);
                                            g.drawImage(ballImages[1], playerX - manImages[2].getWidth() / 2 - 2 - 6, playerY - manImages[2].getHeight() + 22 - 2, 20);
                                            g.drawImage(ballImages[1], playerX - manImages[2].getWidth() / 2 - 2 - 9, playerY - manImages[2].getHeight() + 22 - 3, 20);
                                            g.drawImage(ballImages[0], (playerX - manImages[2].getWidth() / 2 - 2 - 9) - 10, playerY - manImages[2].getHeight() + 14, 20);
                                        break;

                                        case 3:
                                            g.drawImage(ballImages[1], playerX - manImages[3].getWidth() / 2 + 4, playerY - manImages[3].getHeight() + 8, 20);
                                            g.drawImage(ballImages[1], playerX - manImages[3].getWidth() / 2 + 4 - 1, playerY - manImages[3].getHeight() + 8 - 3, 20);
                                            g.drawImage(ballImages[1], playerX - manImages[3].getWidth() / 2 + 4 - 2, playerY - manImages[3].getHeight() + 8 - 6, 20);
                                            g.drawImage(ballImages[1], playerX - manImages[3].getWidth() / 2 + 4 - 3, playerY - manImages[3].getHeight() + 8 - 9, 20);
                                            g.drawImage(ballImages[0], playerX - manImages[3].getWidth() / 2 - 4, playerY - manImages[3].getHeight() - 11, 20);
                                        break;
                                    }
                                break;

                                case 2:
                                    g.drawImage(manImages[4], playerX - scrollX, playerY, 33);
                                    // Release paint: the chain is drawn rising left to right from
                                    // screen centre, where the flight keeps it.
                                    g.drawImage(ballImages[1], screenWidth / 2 - 9, playerY - manImages[4].getHeight() + 5, 20);
                                    g.drawImage(ballImages[1], screenWidth / 2 - 6, playerY - manImages[4].getHeight() + 4, 20);
                                    g.drawImage(ballImages[1], screenWidth / 2 - 3, playerY - manImages[4].getHeight() + 3, 20);
                                    g.drawImage(ballImages[1], screenWidth / 2, playerY - manImages[4].getHeight() + 2, 20);
                                    g.drawImage(ballImages[1], screenWidth / 2 + 3, playerY - manImages[4].getHeight() + 1, 20);
                                    g.drawImage(ballImages[1], screenWidth / 2 + 6, playerY - manImages[4].getHeight(), 20);
                                    g.drawImage(ballImages[0], screenWidth / 2 + 9, playerY - manImages[4].getHeight() - 5, 20);
                                    distance = Math.abs(playerX - (83 - scrollX));
                                    savedScrollX = scrollX;
                                    subState = 3;
                                break;

                                case 3:
                                    // The camera moves (throwPower + 50) * 17 pixels over 32
                                    // steps.
                                    g.drawImage(manImages[4], playerX - (throwPower + 50) * 17 * animStep / 32, playerY, 36);
                                    scrollX = savedScrollX + (throwPower + 50) * 17 * animStep / 32;
                                    // The chain flies in four segments: steps 1 to 4 rise with
                                    // bounceOffsetB, steps 5 to 10 rise from 20 pixels higher with
                                    // bounceOffsetC, steps 11 to 24 fall from 45 higher with
                                    // bounceOffsetD, which starts growing on step 12, and steps 25
                                    // to 31 fall further with bounceOffsetE.
                                    if (animStep >= 1 && animStep <= 4) {
                                        g.drawImage(ballImages[1], screenWidth / 2 - 9, playerY - manImages[4].getHeight() - bounceOffsetB, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2 - 6, playerY - manImages[4].getHeight() - 1 - bounceOffsetB, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2 - 3, playerY - manImages[4].getHeight() - 2 - bounceOffsetB, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2, playerY - manImages[4].getHeight() - 3 - bounceOffsetB, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2 + 3, playerY - manImages[4].getHeight() - 4 - bounceOffsetB, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2 + 6, playerY - manImages[4].getHeight() - 5 - bounceOffsetB, 20);
                                        g.drawImage(ballImages[0], screenWidth / 2 + 9, playerY - manImages[4].getHeight() - 10 - bounceOffsetB, 20);
                                        bounceOffsetB += 5;
                                    } else if (animStep >= 5 && animStep <= 10) {
                                        g.drawImage(ballImages[1], screenWidth / 2 - 9, playerY - manImages[4].getHeight() - 3 - 20 - bounceOffsetC, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2 - 6, playerY - manImages[4].getHeight() - 4 - 20 - bounceOffsetC, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2 - 3, playerY - manImages[4].getHeight() - 5 - 20 - bounceOffsetC, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2, playerY - manImages[4].getHeight() - 6 - 20 - bounceOffsetC, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2 + 3, playerY - manImages[4].getHeight() - 6 - 20 - bounceOffsetC, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2 + 6, playerY - manImages[4].getHeight() - 6 - 20 - bounceOffsetC, 20);
                                        g.drawImage(ballImages[0], screenWidth / 2 + 9, playerY - manImages[4].getHeight() - 10 - 20 - bounceOffsetC, 20);
                                        bounceOffsetC += 5;
                                    } else if (animStep >= 11 && animStep <= 24) {
                                        g.drawImage(ballImages[1], screenWidth / 2 - 9, playerY - manImages[4].getHeight() - 10 - 45 + bounceOffsetD, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2 - 6, playerY - manImages[4].getHeight() - 10 - 45 + bounceOffsetD, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2 - 3, playerY - manImages[4].getHeight() - 10 - 45 + bounceOffsetD, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2, playerY - manImages[4].getHeight() - 9 - 45 + bounceOffsetD, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2 + 3, playerY - manImages[4].getHeight() - 8 - 45 + bounceOffsetD, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2 + 6, playerY - manImages[4].getHeight() - 7 - 45 + bounceOffsetD, 20);
                                        g.drawImage(ballImages[0], screenWidth / 2 + 9, playerY - manImages[4].getHeight() - 10 - 45 + bounceOffsetD, 20);
                                        if (animStep > 11) {
                                            bounceOffsetD += 5;
                                        }
                                    } else if (animStep >= 25 && animStep <= 31) {
                                        g.drawImage(ballImages[1], screenWidth / 2 - 9, playerY - manImages[4].getHeight() + 10 - 3 + bounceOffsetE, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2 - 6, playerY - manImages[4].getHeight() + 10 - 2 + bounceOffsetE, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2 - 3, playerY - manImages[4].getHeight() + 10 - 1 + bounceOffsetE, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2, playerY - manImages[4].getHeight() + 10 + bounceOffsetE, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2 + 3, playerY - manImages[4].getHeight() + 10 + 1 + bounceOffsetE, 20);
                                        g.drawImage(ballImages[1], screenWidth / 2 + 6, playerY - manImages[4].getHeight() + 10 + 2 + bounceOffsetE, 20);
                                        g.drawImage(ballImages[0], screenWidth / 2 + 9, playerY - manImages[4].getHeight() + 10 + bounceOffsetE, 20);
                                        bounceOffsetE += 5;
                                    } else if (animStep == 32) {
                                        switch (animSubStep) {
                                            case 0:
                                                g.drawImage(ballImages[1], screenWidth / 2 - 6, (playerY - manImages[4].getHeight() + 47) + 6, 20);
                                                g.drawImage(ballImages[1], screenWidth / 2 - 4, (playerY - manImages[4].getHeight() + 47) + 5, 20);
                                                g.drawImage(ballImages[1], screenWidth / 2 - 2, (playerY - manImages[4].getHeight() + 47) + 5, 20);
                                                g.drawImage(ballImages[1], screenWidth / 2, (playerY - manImages[4].getHeight() + 47) + 6, 20);
                                                g.drawImage(ballImages[1], screenWidth / 2 + 2, (playerY - manImages[4].getHeight() + 47) + 4, 20);
                                                g.drawImage(ballImages[1], screenWidth / 2 + 4, (playerY - manImages[4].getHeight() + 47) + 5, 20);
                                                g.drawImage(ballImages[0], screenWidth / 2 + 6, playerY - manImages[4].getHeight() + 47, 20);
                                            break;

                                            case 1:
                                                g.drawImage(ballImages[1], screenWidth / 2 - 6, (playerY - manImages[4].getHeight() + 47) + 3, 20);
                                                g.drawImage(ballImages[1], screenWidth / 2 - 4, (playerY - manImages[4].getHeight() + 47) + 1, 20);
                                                g.drawImage(ballImages[1], screenWidth / 2 - 2, (playerY - manImages[4].getHeight() + 47) - 1, 20);
                                                g.drawImage(ballImages[1], screenWidth / 2, (playerY - manImages[4].getHeight() + 47) - 2, 20);
                                                g.drawImage(ballImages[1], screenWidth / 2 + 2, playerY - manImages[4].getHeight() + 47, 20);
                                                g.drawImage(ballImages[1], screenWidth / 2 + 4, (playerY - manImages[4].getHeight() + 47) + 2, 20);
                                                g.drawImage(ballImages[0], screenWidth / 2 + 6, playerY - manImages[4].getHeight() + 47, 20);
                                            break;

                                            case 2:
                                                g.drawImage(ballImages[2], screenWidth / 2 + 6 - 1, (playerY - manImages[4].getHeight() + 47) + 8, 20);
                                                g.drawImage(ballImages[1], screenWidth / 2 - 6, (playerY - manImages[4].getHeight() + 47) + 7, 20);
                                                g.drawImage(ballImages[1], screenWidth / 2 - 4, (playerY - manImages[4].getHeight() + 47) + 7, 20);
                                                g.drawImage(ballImages[1], screenWidth / 2 - 2, (playerY - manImages[4].getHeight() + 47) + 7, 20);
                                                g.drawImage(ballImages[1], screenWidth / 2, (playerY - manImages[4].getHeight() + 47) + 7, 20);
                                                g.drawImage(ballImages[1], screenWidth / 2 + 2, (playerY - manImages[4].getHeight() + 47) + 6, 20);
                                                g.drawImage(ballImages[1], screenWidth / 2 + 4, (playerY - manImages[4].getHeight() + 47) + 5, 20);
                                                g.drawImage(ballImages[0], screenWidth / 2 + 6, playerY - manImages[4].getHeight() + 47, 20);
                                            break;
                                        }
                                    }
                                    if (animStep < 32) {
                                        animStep++;
                                    } else if (animSubStep < 2) {
                                        animSubStep++;
                                    } else if (shotDone == 0) {
                                        if (targetDistance == 0) {
                                            // Example: throwPower 20 and distance 23 give 70 * 17
                                            // - 23 = 1167, so resultWhole is 68 (68 * 17 = 1156)
                                            // and the hundredths are 11 plus 0 to 9.
                                            targetDistance = Math.abs((throwPower + 50) * 17 - distance);
                                        }
                                        if (resultWhole == 0) {
                                            resultWhole = targetDistance / 17;
                                        }
                                        if (resultHundredths == 0) {
                                            resultHundredths = targetDistance - targetDistance / 17 * 17 + Math.abs(random.nextInt() % 10);
                                        }
                                        shotWhole[shotIndex] = resultWhole;
                                        shotHundredths[shotIndex] = resultHundredths;
                                        shotDone = 1;
                                        showPrompt = true;
                                    }
                                break;

                                case 4:
                                    shotWhole[shotIndex] = -1;
                                    shotHundredths[shotIndex] = -1;
                                    shotDone = 1;
                                    showPrompt = true;
                                    g.drawImage(manImages[0], playerX, playerY, 33);
                                    g.drawImage(ballImages[1], playerX - manImages[0].getWidth() / 2 + 25, playerY - manImages[0].getHeight() + 36, 20);
                                    g.drawImage(ballImages[1], playerX - manImages[0].getWidth() / 2 + 25 + 1, playerY - manImages[0].getHeight() + 36 + 3, 20);
                                    g.drawImage(ballImages[1], playerX - manImages[0].getWidth() / 2 + 25 + 1, playerY - manImages[0].getHeight() + 36 + 6, 20);
                                    g.drawImage(ballImages[1], playerX - manImages[0].getWidth() / 2 + 25 + 1, playerY - manImages[0].getHeight() + 36 + 9, 20);
                                    g.drawImage(ballImages[0], playerX - manImages[0].getWidth() / 2 + 22, playerY - manImages[0].getHeight() + 36 + 9 + 3, 20);
                                    g.drawImage(dg4Image, screenWidth / 2, screenHeight / 2 + 30, 3);
                                break;
                            }
                            g.drawImage(bgHjLow, 0 - scrollX, 117, 20);
                        break;

                        case 4:
                            // Stage 4 uses the stage 2 tiling with the boards shifted 90 pixels
                            // right.
                            for (i = 0; i < 15; i++) {
                                if (0 + screenWidth * i - scrollX >= -screenWidth && 0 + screenWidth * i - scrollX <= screenWidth) {
                                    g.drawImage(bgFar, 0 + screenWidth * i - scrollX, 23, 20);
                                    if (frameTick % 2 == 0) {
                                        g.drawImage(bgNear, 0 + screenWidth * i - scrollX, 40, 20);
                                    }
                                    g.drawImage(bgMid, 0 + screenWidth * i - scrollX, 128, 20);
                                    g.drawImage(hjjImage, 0 + screenWidth * i - scrollX, 162, 20);
                                    if (i > 0 && i < 10) {
                                        g.drawImage(dstImage, 0 + screenWidth * i - scrollX + 90, 125, 20);
                                        g.drawImage(dstImages[i], 0 + i * screenWidth - scrollX + 10 + 90, 130, 20);
                                        g.drawImage(dstImages[0], 0 + i * screenWidth - scrollX + 10 + 5 + 90, 130, 20);
                                    }
                                }
                            }

                            g.drawImage(bgHjHigh, 0 - scrollX, 168, 20);
                            g.drawImage(bgHjMid, 0 - scrollX, 114, 20);
                            switch (subState) {
                                case 0:
                                    switch (phase) {
                                        case 0:
                                        case 1:
                                            g.drawImage(manImages[0], playerX, playerY, 33);
                                        break;

                                        case 2:
                                            switch (aimState) {
                                                case 0:
                                                    if (aimFlag == 0) {
                                                        if (powerTimer < 5) {
                                                            powerTimer++;
                                                        } else {
                                                            power /= 2;
                                                            if (power < 2) {
                                                                power = 2;
                                                            }
                                                        }
                                                        if (frameTick % 3 == 0 && power > 2) {
                                                            power -= 2;
                                                            if (power < 2) {
                                                                power = 2;
                                                            }
                                                        }
                                                        if (playerX <= 65) {
                                                            playerX++;
                                                        } else {
                                                            subState = 4;
                                                        }
                                                        // The run cycle advances on even frameTick values
                                                        // only, and after frame 0 it loops between frames 1
                                                        // and 2.
                                                        if (frameTick % 2 == 0) {
                                                            if (frameIndex < 2) {
                                                                frameIndex++;
                                                            } else {
                                                                frameIndex = 1;
                                                            }
                                                        }
                                                    }
                                                break;

                                                case 1:
                                                break;
                                            }
                                            // frameIndex 0, 1 and 2 draw manImages 1, 2 and 3;
                                            // frame 2 is lifted 5 pixels only while still running.
                                            switch (frameIndex) {
                                                case 0:
                                                    g.drawImage(manImages[1], playerX, playerY, 33);
                                                break;

                                                case 1:
                                                    g.drawImage(manImages[2], playerX, playerY, 33);
                                                break;

                                                case 2:
                                                    switch (aimState) {
                                                        case 0:
                                                            g.drawImage(manImages[3], playerX, playerY - 5, 33);
                                                        break;

                                                        case 1:
                                                            g.drawImage(manImages[3], playerX, playerY, 33);
                                                        break;
                                                    }
                                                break;
                                            }
                                        break;
                                    }
                                break;

                                case 1:
                                    // After the throw key, frames run on to 6, one per paint, and
                                    // the paint that finds frame 6 starts the flight.
                                    if (frameIndex < 6) {
                                        frameIndex++;
                                    } else {
                                        subState = 2;
                                    }
                                    g.drawImage(manImages[frameIndex], playerX, playerY, 33);
                                break;

                                case 2:
                                    // Release paint; the ball starts at y 120 beside the athlete,
                                    // left edge at his centre.
                                    g.drawImage(manImages[6], playerX - scrollX, playerY, 33);
                                    g.drawImage(ballImages[0], playerX - scrollX + manImages[6].getWidth() / 2, 120, 20);
                                    distance = Math.abs(playerX - (83 - scrollX));
                                    savedScrollX = scrollX;
                                    subState = 3;
                                break;

                                case 3:
                                    // Stage 4 adds no base length: the camera moves throwPower *
                                    // 17 pixels over 34 steps.
                                    scrollX = savedScrollX + throwPower * 17 * animStep / 34;
                                    g.drawImage(manImages[6], playerX - throwPower * 17 * animStep / 34, playerY, 33);
                                    if (animStep < 34) {
                                        // Same arc shape as stage 2 but lower: the offset reaches
                                        // 45 above y 115 after step 13, then falls; from step 34
                                        // the ball is drawn landed.
                                        g.drawImage(ballImages[0], 88, 115 - bounceOffsetA, 17);
                                        if (animStep >= 1 && animStep <= 8) {
                                            bounceOffsetA += 5;
                                        } else if (animStep >= 9 && animStep <= 13) {
                                            bounceOffsetA++;
                                        } else if (animStep >= 14 && animStep <= 18) {
                                            bounceOffsetA--;
                                        } else if (animStep >= 19 && animStep <= 33) {
                                            bounceOffsetA -= 5;
                                        }
                                    } else {
                                        g.drawImage(ballImages[2], 87 - ballImages[0].getWidth() / 2, 174, 20);
                                        g.drawImage(ballImages[0], 88, 166, 17);
                                    }
                                    if (animStep < 34) {
                                        animStep++;
                                    } else if (shotDone == 0) {
                                        if (targetDistance == 0) {
                                            // Example: throwPower 25 and distance 23 give 425 - 23
                                            // = 402, so resultWhole is 23 (23 * 17 = 391) and the
                                            // hundredths are 11 plus 0 to 9.
                                            targetDistance = Math.abs(throwPower * 17 - distance);
                                        }
                                        if (resultWhole == 0) {
                                            resultWhole = targetDistance / 17;
                                        }
                                        if (resultHundredths == 0) {
                                            resultHundredths = targetDistance - targetDistance / 17 * 17 + Math.abs(random.nextInt() % 10);
                                        }
                                        shotWhole[shotIndex] = resultWhole;
                                        shotHundredths[shotIndex] = resultHundredths;
                                        shotDone = 1;
                                        showPrompt = true;
                                    }
                                break;

                                case 4:
                                    shotWhole[shotIndex] = -1;
                                    shotHundredths[shotIndex] = -1;
                                    shotDone = 1;
                                    showPrompt = true;
                                    g.drawImage(manImages[0], playerX, playerY, 33);
                                    g.drawImage(dg4Image, screenWidth / 2, screenHeight / 2 + 30, 3);
                                break;
                            }
                            g.drawImage(bgHjLow, 0 - scrollX, 117, 20);
                        break;

                        case 5:
                            // Stage 5 shifts the tiled layers by scrollX plus scrollX2 and draws
                            // no ground layer or boards on the tiles.
                            for (i = 0; i < 15; i++) {
                                if (0 + screenWidth * i - scrollX - scrollX2 >= -screenWidth && 0 + screenWidth * i - scrollX - scrollX2 <= screenWidth) {
                                    g.drawImage(bgFar, 0 + screenWidth * i - scrollX - scrollX2, 23, 20);
                                    if (frameTick % 2 == 0) {
                                        g.drawImage(bgNear, 0 + screenWidth * i - scrollX - scrollX2, 40, 20);
                                    }
                                    g.drawImage(bgMid, 0 + screenWidth * i - scrollX - scrollX2, 128, 20);
                                }
                            }

                            // Fixed scenery at world x 958 to 990, also shifted by scrollX2, so it
                            // comes into view near the end of the run and moves again during the
                            // jump.
                            g.drawImage(hjjImage, 965 - scrollX - scrollX2, 155, 20);
                            g.drawImage(bgHjMid, 958 - scrollX - scrollX2, 23, 20);
                            // bgHjHigh also moves with targetOffsetX and targetOffsetY, which
                            // change only on a miss during the jump.
                            g.drawImage(bgHjHigh, 965 - scrollX + targetOffsetX - scrollX2, 55 + targetOffsetY, 20);
                            // Stage 5: subState 0 runs with a meter that starts by itself, 1 is
                            // one take-off paint that judges the attempt, and 2 is the jump
                            // animation and result.
                            switch (subState) {
                                case 0:
                                    switch (phase) {
                                        case 0:
                                        case 1:
                                            g.drawImage(ballImages[0], playerX - manImages[2].getWidth() / 2 - 1 + 5, (playerY - manImages[2].getHeight() - hjImages[0].getHeight() + 2) - 47, 20);
                                            g.drawImage(hjImages[0], playerX - manImages[2].getWidth() / 2 - 1, playerY - manImages[2].getHeight() - hjImages[0].getHeight() + 2, 20);
                                            g.drawImage(manImages[2], playerX, playerY, 33);
                                        break;

                                        case 2:
                                            // Six running frames, 0 to 5, one per paint; frames 0,
                                            // 3 and 4 lift the body by 8, 4 and 2 pixels as in
                                            // stage 1.
                                            if (frameIndex < 5) {
                                                frameIndex++;
                                            } else {
                                                frameIndex = 0;
                                            }
                                            // Same speed decay as stage 1 while aimState is 0.
                                            if (aimState == 0) {
                                                if (powerTimer < 5) {
                                                    powerTimer++;
                                                } else {
                                                    power /= 2;
                                                    if (power < 2) {
                                                        power = 2;
                                                    }
                                                }
                                                if (frameTick % 3 == 0 && power > 2) {
                                                    power -= 2;
                                                    if (power < 2) {
                                                        power = 2;
                                                    }
                                                }
                                                // At world x 500 the meter appears and starts rising
                                                // by itself because aimFlag becomes 1; NUM0 then
                                                // freezes it, and speed stops changing from here on.
                                                if (playerX >= 500 - scrollX) {
                                                    aimState = 1;
                                                    aimFlag = 1;
                                                }
                                                switch (frameIndex) {
                                                    case 0:
                                                        g.drawImage(ballImages[0], playerX - manImages[0].getWidth() / 2 + 14 + 5, ((playerY - 8 - manImages[0].getHeight() - hjImages[0].getHeight()) + 2) - 47, 20);
                                                        g.drawImage(hjImages[0], playerX - manImages[0].getWidth() / 2 + 14, playerY - 8 - manImages[0].getHeight() - hjImages[0].getHeight() + 2, 20);
                                                        g.drawImage(manImages[0], playerX, playerY - 8, 33);
                                                    break;

                                                    case 1:
                                                        g.drawImage(ballImages[0], playerX - manImages[1].getWidth() / 2 + 5 + 5, ((playerY - manImages[1].getHeight() - hjImages[0].getHeight()) + 2) - 47, 20);
                                                        g.drawImage(hjImages[0], playerX - manImages[1].getWidth() / 2 + 5, playerY - manImages[1].getHeight() - hjImages[0].getHeight() + 2, 20);
                                                        g.drawImage(manImages[1], playerX, playerY, 33);
                                                    break;

                                                    case 2:
                                                        g.drawImage(ballImages[0], playerX - manImages[2].getWidth() / 2 - 1 + 5, ((playerY - manImages[2].getHeight() - hjImages[0].getHeight()) + 2) - 47, 20);
                                                        g.drawImage(hjImages[0], playerX - manImages[2].getWidth() / 2 - 1, playerY - manImages[2].getHeight() - hjImages[0].getHeight() + 2, 20);
                                                        g.drawImage(manImages[2], playerX, playerY, 33);
                                                    break;

                                                    case 3:
                                                        g.drawImage(ballImages[0], playerX - manImages[3].getWidth() / 2 + 12 + 5, ((playerY - 4 - manImages[3].getHeight() - hjImages[0].getHeight()) + 2) - 47, 20);
                                                        g.drawImage(hjImages[0], playerX - manImages[3].getWidth() / 2 + 12, playerY - 4 - manImages[3].getHeight() - hjImages[0].getHeight() + 2, 20);
                                                        g.drawImage(manImages[3], playerX, playerY - 4, 33);
                                                    break;

                                                    case 4:
                                                        g.drawImage(ballImages[0], playerX - manImages[4].getWidth() / 2 + 5 + 5, ((playerY - 2 - manImages[4].getHeight() - hjImages[0].getHeight()) + 2) - 47, 20);
                                                        g.drawImage(hjImages[0], playerX - manImages[4].getWidth() / 2 + 5, playerY - 2 - manImages[4].getHeight() - hjImages[0].getHeight() + 2, 20);
                                                        g.drawImage(manImages[4], playerX, playerY - 2, 33);
                                                    break;

                                                    case 5:
                                                        g.drawImage(ballImages[0], playerX - manImages[5].getWidth() / 2 + 5, ((playerY - manImages[5].getHeight() - hjImages[0].getHeight()) + 2) - 47, 20);
                                                        g.drawImage(hjImages[0], playerX - manImages[5].getWidth() / 2, playerY - manImages[5].getHeight() - hjImages[0].getHeight() + 2, 20);
                                                        g.drawImage(manImages[5], playerX, playerY, 33);
                                                    break;
                                                }
                                            } else {
                                                // After the aim zone a second set of poses,
                                                // hjImages[1] with ballImages[1], is drawn for the
                                                // same six frames.
                                                switch (frameIndex) {
                                                    case 0:
                                                        g.drawImage(ballImages[1], playerX - manImages[0].getWidth() / 2 + 14 - 7, (playerY - 8 - manImages[0].getHeight() - hjImages[1].getHeight() + 2) + 27, 20);
                                                        g.drawImage(hjImages[1], playerX - manImages[0].getWidth() / 2 + 14, playerY - 8 - manImages[0].getHeight() - hjImages[1].getHeight() + 2, 20);
                                                        g.drawImage(manImages[0], playerX, playerY - 8, 33);
                                                    break;

                                                    case 1:
                                                        g.drawImage(ballImages[1], playerX - manImages[1].getWidth() / 2 + 6 - 7, (playerY - manImages[1].getHeight() - hjImages[1].getHeight() + 1) + 27, 20);
                                                        g.drawImage(hjImages[1], playerX - manImages[1].getWidth() / 2 + 6, playerY - manImages[1].getHeight() - hjImages[1].getHeight() + 1, 20);
                                                        g.drawImage(manImages[1], playerX, playerY, 33);
                                                    break;

                                                    case 2:
                                                        g.drawImage(ballImages[1], playerX - manImages[2].getWidth() / 2 - 1 - 7, (playerY - manImages[2].getHeight() - hjImages[1].getHeight() + 1) + 27, 20);
                                                        g.drawImage(hjImages[1], playerX - manImages[2].getWidth() / 2 - 1, playerY - manImages[2].getHeight() - hjImages[1].getHeight() + 1, 20);
                                                        g.drawImage(manImages[2], playerX, playerY, 33);
                                                    break;

                                                    case 3:
                                                        g.drawImage(ballImages[1], playerX - manImages[3].getWidth() / 2 + 12 - 7, (playerY - 4 - manImages[3].getHeight() - hjImages[1].getHeight() + 1) + 27, 20);
                                                        g.drawImage(hjImages[1], playerX - manImages[3].getWidth() / 2 + 12, playerY - 4 - manImages[3].getHeight() - hjImages[1].getHeight() + 1, 20);
                                                        g.drawImage(manImages[3], playerX, playerY - 4, 33);
                                                    break;

                                                    case 4:
                                                        g.drawImage(ballImages[1], playerX - manImages[4].getWidth() / 2 + 5 - 7, (playerY - 2 - manImages[4].getHeight() - hjImages[1].getHeight() + 1) + 27, 20);
                                                        g.drawImage(hjImages[1], playerX - manImages[4].getWidth() / 2 + 5, playerY - 2 - manImages[4].getHeight() - hjImages[1].getHeight() + 1, 20);
                                                        g.drawImage(manImages[4], playerX, playerY - 2, 33);
                                                    break;

                                                    case 5:
                                                        g.drawImage(ballImages[1], playerX - manImages[5].getWidth() / 2 - 7, (playerY - manImages[5].getHeight() - hjImages[1].getHeight() + 1) + 27, 20);
                                                        g.drawImage(hjImages[1], playerX - manImages[5].getWidth() / 2, playerY - manImages[5].getHeight() - hjImages[1].getHeight() + 1, 20);
                                                        g.drawImage(manImages[5], playerX, playerY, 33);
                                                    break;
                                                }

                                            }
                                            // Take-off at world x 850; until then the world
                                            // scrolls by power, at least 2 per paint.
                                            if (playerX >= 850 - scrollX) {
                                                subState = 1;
                                            } else {
                                                if (power < 2) {
                                                    power = 2;
                                                }
                                                scrollX += power;
                                            }
                                        break;
                                    }
                                break;

                                case 1:
                                    // Each attempt demands more: attempt 0 needs power 8 and
                                    // meterValue 40 to 60, attempt 1 power 10 and 44 to 56,
                                    // attempt 2 power 12 and 48 to 52. Example: the meter frozen
                                    // at 48 with power 10 meets attempts 0 and 1, but attempt 2
                                    // also needs power 12. A meter left running to 70 fails every
                                    // attempt.
                                    switch (shotIndex) {
                                        case 0:
                                            if (power >= 8 && Math.abs(meterValue - 50) <= 10) {
                                                hitFlag = 1;
                                            }
                                        break;

                                        case 1:
                                            if (power >= 10 && Math.abs(meterValue - 50) <= 6) {
                                                hitFlag = 1;
                                            }
                                        break;

                                        case 2:
                                            if (power >= 12 && Math.abs(meterValue - 50) <= 2) {
                                                hitFlag = 1;
                                            }
                                        break;
                                    }
                                    // Take-off pose. frameIndex restarts for the jump, and
                                    // aimState 2 hides the meter and makes NUM0 do nothing.
                                    g.drawImage(ballImages[2], playerX - hjImages[2].getWidth() / 2, playerY - 2 - hjImages[2].getHeight() - 2, 20);
                                    g.drawImage(hjImages[2], playerX, playerY - 2, 33);
                                    frameIndex = 0;
                                    aimState = 2;
                                    subState = 2;
                                break;

                                case 2:
                                    // Twelve jump frames, 0 to 11; frames 0 to 4 draw a ballImages
                                    // piece with the hjImages frame, later frames draw hjImages
                                    // only.
                                    switch (frameIndex) {
                                        case 0:
                                            g.drawImage(ballImages[3], (playerX - hjImages[2].getWidth() / 2 - scrollX2) + 61, 93, 20);
                                            g.drawImage(hjImages[3], (playerX - hjImages[2].getWidth() / 2 + 59) - scrollX2, 91, 20);
                                        break;

                                        case 1:
                                            g.drawImage(ballImages[3], (playerX - hjImages[2].getWidth() / 2 - scrollX2) + 61, 93, 20);
                                            g.drawImage(hjImages[3], (playerX - hjImages[2].getWidth() / 2 + 59) - scrollX2, 91, 20);
                                        break;

                                        case 2:
                                            g.drawImage(ballImages[4], ((playerX - hjImages[2].getWidth() / 2 - scrollX2) + 61) + 26, 66, 20);
                                            g.drawImage(hjImages[4], ((playerX - hjImages[2].getWidth() / 2 + 59) + 29) - scrollX2, 35, 20);
                                        break;

                                        case 3:
                                            g.drawImage(ballImages[4], ((playerX - hjImages[2].getWidth() / 2 - scrollX2) + 61) + 26, 66, 20);
                                            g.drawImage(hjImages[4], ((playerX - hjImages[2].getWidth() / 2 + 59) + 29) - scrollX2, 35, 20);
                                        break;

                                        case 4:
                                            g.drawImage(ballImages[5], (((playerX - hjImages[2].getWidth() / 2 - scrollX2) + 61) + 26) + 17, 68, 20);
                                            g.drawImage(hjImages[5], (((playerX - hjImages[2].getWidth() / 2 + 59) + 29) + 32) - scrollX2, 35, 20);
                                        break;

                                        case 5:
                                            g.drawImage(hjImages[6], (((playerX - hjImages[2].getWidth() / 2 + 59) + 29) + 32 + 25) - scrollX2, 50, 20);
                                        break;

                                        case 6:
                                            g.drawImage(hjImages[7], (((playerX - hjImages[2].getWidth() / 2 + 59) + 29) + 32 + 25 + 3) - scrollX2, 60, 20);
                                        break;

                                        case 7:
                                            g.drawImage(hjImages[9], ((((playerX - hjImages[2].getWidth() / 2 + 59) + 29) + 32 + 25) + 3 + 10) - scrollX2, 110, 20);
                                        break;

                                        case 8:
                                            g.drawImage(hjImages[10], (((playerX - hjImages[2].getWidth() / 2 + hjImages[9].getWidth() / 2 + 59) + 29) + 32 + 25) + 3 + 10 - scrollX2, 148, 17);
                                        break;

                                        case 9:
                                            g.drawImage(hjImages[8], (((playerX - hjImages[2].getWidth() / 2 + hjImages[9].getWidth() / 2 + 59) + 29) + 32 + 25) + 3 + 10 - scrollX2, 110, 17);
                                        break;

                                        case 10:
                                            g.drawImage(hjImages[9], (((playerX - hjImages[2].getWidth() / 2 + hjImages[9].getWidth() / 2 + 59) + 29) + 32 + 25) + 3 + 10 - scrollX2, 125, 17);
                                        break;

                                        case 11:
                                            g.drawImage(hjImages[10], (((playerX - hjImages[2].getWidth() / 2 + hjImages[9].getWidth() / 2 + 59) + 29) + 32 + 25) + 3 + 10 - scrollX2, 148, 17);
                                        break;
                                    }
                                    // Frames advance only on even frameTick values, so each shows
                                    // for two paints. Frames 0, 2 and 4 add 44, 22 and 22 to
                                    // scrollX2, shifting the scene 88 pixels left in total.
                                    if (frameIndex < 11) {
                                        if (frameTick % 2 == 0) {
                                            switch (frameIndex) {
                                                case 0:
                                                    scrollX2 += 44;
                                                    break;

                                                case 2:
                                                case 4:
                                                    scrollX2 += 22;
                                                    break;

                                                case 6:
                                                    // On a miss, frames 6 to 10 move bgHjHigh 9 pixels
                                                    // right and, through +35, +35, +25, -30 and +30, 95
                                                    // pixels down.
                                                    if (hitFlag == 0) {
                                                        targetOffsetX += 3;
                                                        targetOffsetY += 35;
                                                    }
                                                    break;

                                                case 7:
                                                    if (hitFlag == 0) {
                                                        targetOffsetX += 3;
                                                        targetOffsetY += 35;
                                                    }
                                                    break;

                                                case 8:
                                                    if (hitFlag == 0) {
                                                        targetOffsetX += 3;
                                                        targetOffsetY += 25;
                                                    }
                                                    break;

                                                case 9:
                                                    if (hitFlag == 0) {
                                                        targetOffsetY -= 30;
                                                    }
                                                    break;

                                                case 10:
                                                    if (hitFlag == 0) {
                                                        targetOffsetY += 30;
                                                    }
                                                    break;
                                            }
                                            frameIndex++;
                                        }
                                    } else if (shotDone == 0) {
                                        // This runs once, on the paint that finds frameIndex at
                                        // 11, so a clearance is counted once. A miss overwrites
                                        // the attempt's pre-filled height with -1.
                                        shotDone = 1;
                                        showPrompt = true;
                                        if (hitFlag == 0) {
                                            shotWhole[shotIndex] = -1;
                                            shotHundredths[shotIndex] = -1;
                                        } else {
                                            // A clearance raises shotSubStep by one, and its value
                                            // can never pass shotIndex + 1, so it counts the
                                            // clearances so far; state 22 turns that count into
                                            // the next attempt's preset height.
                                            switch (shotIndex) {
                                                case 0:
                                                    switch (shotSubStep) {
                                                        case 0:
                                                            shotSubStep = 1;
                                                        break;
                                                    }
                                                break;

                                                case 1:
                                                    switch (shotSubStep) {
                                                        case 0:
                                                            shotSubStep = 1;
                                                        break;

                                                        case 1:
                                                            shotSubStep = 2;
                                                        break;
                                                    }
                                                break;

                                                case 2:
                                                    switch (shotSubStep) {
                                                        case 0:
                                                            shotSubStep = 1;
                                                        break;

                                                        case 1:
                                                            shotSubStep = 2;
                                                        break;

                                                        case 2:
                                                            shotSubStep = 3;
                                                        break;
                                                    }
                                                break;
                                            }
                                        }
                                    }
                                break;
                            }
                            // bgHjLow is drawn after the athlete so it covers him.
                            g.drawImage(bgHjLow, 990 - scrollX - scrollX2, 34, 20);
                        break;
                    }

                    // The UI is drawn over the scene for every stage.
                    g.drawImage(topPanel, 0, 0, 20);
                    if (aimState == 1) {
                        g.drawImage(angleIndicator, 73, 34, 20);
                        // The meter rises here, once per paint, for every stage; only subState 0
                        // lets it move, so it freezes once release or take-off begins.
                        if (subState == 0 && aimFlag == 1 && meterValue < 70) {
                            meterValue += 2;
                        }
                        drawMeter(g);
                    }
                    g.drawImage(bottomPanel, 0, screenHeight, 36);
                    // The power bar is clipped to power * 43 / 15 pixels: 43 at power 15, 5 at
                    // power 2, and 0 before the run. The full clip is restored right after so
                    // later drawing is not cut off.
                    g.setClip(48, 195, power * 43 / 15, 7);
                    g.drawImage(powerBar, 48, 195, 20);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    drawShotResults(g);
                    drawTotalScore(g);
                    // Shows the current attempt's result in the bottom panel; a -1 result draws
                    // nothing there.
                    if (shotDone == 1) {
                        drawShotScores(g, shotWhole[shotIndex], shotHundredths[shotIndex]);
                    }
                    // The intro box covers the scene until FIRE moves phase to 1.
                    if (phase == 0) {
                        g.setColor(255, 255, 255);
                        g.fillRect(21, 90, 134, 38);
                        g.setColor(0, 0, 0);
                        g.fillRect(24, 93, 128, 32);
                        // stage must be 1 to 5 here, since it indexes eventOptions from 0.
                        game.textFont.drawString(g, game.menuCanvas.eventOptions[stage - 1], game.screenWidth / 2, 100, textAnchor);
                        game.textFont.drawString(g, "Press5/joystick", game.screenWidth / 2, 116, textAnchor);
                    }
                    break;

                // Reload path between attempts and events: it loads the same set as loadImages,
                // then sets state 0 whether or not loading succeeded. This paint draws nothing of
                // its own.
                case 22:
                    try {
                        scoreDigits = new Image[10];
                        smallDigits = new Image[10];
                        for (i = 0; i < scoreDigits.length; i++) {
                            scoreDigits[i] = Image.createImage(new StringBuffer("/s").append(i).append(".png").toString());
                            smallDigits[i] = Image.createImage(new StringBuffer("/b").append(i).append(".png").toString());
                        }
                        dotImage = Image.createImage("/dot.png");
                        degreeImage = Image.createImage("/degree.png");
                        foulImage = Image.createImage("/sfoul.png");
                        lineImage = Image.createImage("/line.png");
                        dg4Image = Image.createImage("/dg4.png");
                        bgFar = Image.createImage("/bg11.png");
                        bgMid = Image.createImage("/bg12.png");
                        bgNear = Image.createImage("/bg13.png");
                        angleIndicator = Image.createImage("/pangle.png");
                        topPanel = Image.createImage("/tpanel.png");
                        powerBar = Image.createImage("/sbar.png");
                        switch (stage) {
                            case 1:
                                dstImage = Image.createImage("/bdst.png");
                                dstImages = new Image[10];
                                for (i = 0; i < dstImages.length; i++) {
                                    dstImages[i] = Image.createImage(new StringBuffer("/sdst").append(i).append(".png").toString());
                                }
                                bottomPanel = Image.createImage("/bpanel1.png");
                                hjjImage = Image.createImage("/bg14.png");
                                manImages = new Image[13];
                                ballImages = new Image[6];
                                for (i = 0; i < manImages.length; i++) {
                                    manImages[i] = Image.createImage(new StringBuffer("/man1").append(i).append(".png").toString());
                                }
                                for (i = 0; i < ballImages.length; i++) {
                                    ballImages[i] = Image.createImage(new StringBuffer("/ball1").append(i).append(".png").toString());
                                }
                                break;
                            case 2:
                                dstImage = Image.createImage("/bdst.png");
                                dstImages = new Image[10];
                                for (i = 0; i < dstImages.length; i++) {
                                    dstImages[i] = Image.createImage(new StringBuffer("/sdst").append(i).append(".png").toString());
                                }
                                manImages = new Image[5];
                                ballImages = new Image[2];
                                for (i = 0; i < manImages.length; i++) {
                                    manImages[i] = Image.createImage(new StringBuffer("/man2").append(i).append(".png").toString());
                                }
                                bottomPanel = Image.createImage("/bpanel1.png");
                                hjjImage = Image.createImage("/bg14.png");
                                bgHjMid = Image.createImage("/bg5.png");
                                bgHjLow = Image.createImage("/bg6.png");
                                bgHjHigh = Image.createImage("/bg21.png");
                                for (i = 0; i < ballImages.length; i++) {
                                    ballImages[i] = Image.createImage(new StringBuffer("/ball2").append(i).append(".png").toString());
                                }
                                break;
                            case 3:
                                dstImage = Image.createImage("/bdst.png");
                                dstImages = new Image[10];
                                for (i = 0; i < dstImages.length; i++) {
                                    dstImages[i] = Image.createImage(new StringBuffer("/sdst").append(i).append(".png").toString());
                                }
                                bottomPanel = Image.createImage("/bpanel1.png");
                                hjjImage = Image.createImage("/bg14.png");
                                bgHjMid = Image.createImage("/bg5.png");
                                bgHjLow = Image.createImage("/bg6.png");
                                bgHjHigh = Image.createImage("/bg21.png");
                                manImages = new Image[5];
                                ballImages = new Image[3];
                                for (i = 0; i < manImages.length; i++) {
                                    manImages[i] = Image.createImage(new StringBuffer("/man3").append(i).append(".png").toString());
                                }
                                for (i = 0; i < ballImages.length; i++) {
                                    ballImages[i] = Image.createImage(new StringBuffer("/ball3").append(i).append(".png").toString());
                                }
                            break;
                            case 4:
                                dstImage = Image.createImage("/bdst.png");
                                dstImages = new Image[10];
                                for (i = 0; i < dstImages.length; i++) {
                                    dstImages[i] = Image.createImage(new StringBuffer("/sdst").append(i).append(".png").toString());
                                }
                                bottomPanel = Image.createImage("/bpanel1.png");
                                hjjImage = Image.createImage("/bg14.png");
                                bgHjMid = Image.createImage("/bg5.png");
                                bgHjLow = Image.createImage("/bg6.png");
                                bgHjHigh = Image.createImage("/bg21.png");
                                manImages = new Image[7];
                                ballImages = new Image[3];
                                for (i = 0; i < manImages.length; i++) {
                                    manImages[i] = Image.createImage(new StringBuffer("/man4").append(i).append(".png").toString());
                                }
                                for (i = 0; i < ballImages.length; i++) {
                                    ballImages[i] = Image.createImage(new StringBuffer("/ball3").append(i).append(".png").toString());
                                }
                            break;
                            case 5:
                                bottomPanel = Image.createImage("/bpanel2.png");
                                hjjImage = Image.createImage("/hjj1.png");
                                bgHjMid = Image.createImage("/hjj2.png");
                                bgHjLow = Image.createImage("/hjj3.png");
                                bgHjHigh = Image.createImage("/hjj4.png");
                                manImages = new Image[6];
                                ballImages = new Image[6];
                                hjImages = new Image[11];
                                for (i = 0; i < manImages.length; i++) {
                                    manImages[i] = Image.createImage(new StringBuffer("/man1").append(i).append(".png").toString());
                                }
                                for (i = 0; i < ballImages.length; i++) {
                                    ballImages[i] = Image.createImage(new StringBuffer("/ball4").append(i).append(".png").toString());
                                }
                                for (i = 0; i < hjImages.length; i++) {
                                    hjImages[i] = Image.createImage(new StringBuffer("/hj").append(i).append(".png").toString());
                                }
                                // Stage 5 presets this attempt's height from shotSubStep: 5.85
                                // with no clearances so far, 6.00 after one, 6.15 after two;
                                // attempt 0 always starts at 5.85. The preset stays if the jump
                                // clears and becomes -1 if it misses. An image failure above skips
                                // this step.
                                switch (shotIndex) {
                                    case 0:
                                        shotWhole[0] = 5;
                                        shotHundredths[0] = 85;
                                    break;
                                    case 1:
                                        switch (shotSubStep) {
                                            case 0:
                                                shotWhole[1] = 5;
                                                shotHundredths[1] = 85;
                                            break;

                                            case 1:
                                                shotWhole[1] = 6;
                                                shotHundredths[1] = 0;
                                            break;
                                        }
                                    break;
                                    case 2:
                                        switch (shotSubStep) {
                                            case 0:
                                                shotWhole[2] = 5;
                                                shotHundredths[2] = 85;
                                            break;

                                            case 1:
                                                shotWhole[2] = 6;
                                                shotHundredths[2] = 0;
                                            break;

                                            case 2:
                                                shotWhole[2] = 6;
                                                shotHundredths[2] = 15;
                                            break;
                                        }
                                    break;
                                }
                            break;
                        }
                    } catch (Exception e) {
                        System.out.println(new StringBuffer("Error in image loading").append(e).toString());
                    }
                    // Set outside the try, so play resumes even if an image failed to load.
                    state = 0;
                break;

                // Scoring: runs for one paint, draws nothing, and moves on to the scorecard.
                case 100:
                    // The order matters: releaseImages clears bgFar, so the menu background must
                    // be loaded after it.
                    releaseImages();
                    try {
                        bgFar = Image.createImage("/menubg.png");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stages 1 to 3 score the whole part above a base of 60, 40 and 50, the same
                    // lengths added to their throws; stages 4 and 5 have no base. Each whole unit
                    // above the base is worth 100, plus the hundredths. Example: stage 2 with
                    // 63.11 adds (63 - 40) * 100 + 11 = 2311. Fouls and results below the base add
                    // nothing.
                    switch (stage) {
                        case 1:
                            if (shotWhole[shotIndex] >= 0) {
                                if (shotWhole[shotIndex] - 60 >= 0) {
                                    score += (shotWhole[shotIndex] - 60) * 100 + shotHundredths[shotIndex];
                                } else {
                                    score = score;
                                }
                            } else {
                                score = score;
                            }
                        break;
                        case 2:
                            if (shotWhole[shotIndex] >= 0) {
                                if (shotWhole[shotIndex] - 40 >= 0) {
                                    score += (shotWhole[shotIndex] - 40) * 100 + shotHundredths[shotIndex];
                                } else {
                                    score = score;
                                }
                            } else {
                                score = score;
                            }
                        break;
                        case 3:
                            if (shotWhole[shotIndex] >= 0) {
                                if (shotWhole[shotIndex] - 50 >= 0) {
                                    score += (shotWhole[shotIndex] - 50) * 100 + shotHundredths[shotIndex];
                                } else {
                                    score = score;
                                }
                            } else {
                                score = score;
                            }
                        break;
                        case 4:
                            if (shotWhole[shotIndex] >= 0) {
                                score += shotWhole[shotIndex] * 100 + shotHundredths[shotIndex];
                            } else {
                                score = score;
                            }
                        break;
                        case 5:
                            // Stage 5 needs a result above 0, so both a miss (-1) and an empty
                            // slot add nothing; a cleared 5.85 adds 585.
                            if (shotWhole[shotIndex] > 0) {
                                score += shotWhole[shotIndex] * 100 + shotHundredths[shotIndex];
                            } else {
                                score = score;
                            }
                        break;
                    }
                    // Hides the prompt that led here so the scorecard is drawn alone.
                    showPrompt = false;
                    state = 101;
                break;

                // Scorecard; FIRE moves to state 222. The Game Over text shows only after the
                // third attempt of stage 5 in chain mode.
                case 101:
                    g.drawImage(bgFar, 0, 0, 20);
                    if (chainMode == 1 && shotIndex == 2 && stage == 5) {
                        game.textFont.drawString(g, "Game Over", game.screenWidth / 2, 90, textAnchor);
                        game.textFont.drawString(g, "Final Score:", game.screenWidth / 2, 130, textAnchor);
                        game.textFont.drawString(g, new StringBuffer().append(score).toString(), game.screenWidth / 2, 150, textAnchor);
                    } else {
                        game.textFont.drawString(g, "SCORECARD", game.screenWidth / 2, 90, textAnchor);
                        game.textFont.drawString(g, game.menuCanvas.eventOptions[stage - 1], game.screenWidth / 2, 120, textAnchor);
                        game.textFont.drawString(g, "Total Score:", game.screenWidth / 2, 140, textAnchor);
                        game.textFont.drawString(g, new StringBuffer().append(score).toString(), game.screenWidth / 2, 160, textAnchor);
                    }
                    game.textFont.drawString(g, "Press5/joystick", game.screenWidth / 2, game.screenHeight - 20, textAnchor);
                break;

                // Runs after the scorecard. resetStage comes first so the next attempt starts
                // clean; it reads stage, which is why it runs again after stage++ below.
                case 222:
                    resetStage();
                    // There are three attempts per event, matching the length of shotWhole. The
                    // images are released so state 22 reloads a complete set before play resumes.
                    if (shotIndex < 2) {
                        shotIndex++;
                        releaseImages();
                        state = 22;
                    } else {
                        switch (chainMode) {
                            case 0:
                                // With chainMode 0 the game ends after the third attempt of the
                                // single event.
                                finishGame();
                            break;

                            case 1:
                                if (stage < 5) {
                                    stage++;
                                    releaseImages();
                                    // A new event starts at attempt 0 with empty results and no
                                    // stage 5 clearances, but score is kept.
                                    resetShots();
                                    state = 22;
                                    // Called again because the earlier call placed the athlete for
                                    // the old stage.
                                    resetStage();
                                } else {
                                    finishGame();
                                }
                            break;
                        }
                    }
                    break;
            }
            // The prompt overlays whatever this state drew, for as long as showPrompt stays true.
            if (showPrompt) {
                g.setColor(255, 255, 255);
                g.fillRect(21, 90, 134, 22);
                g.setColor(0, 0, 0);
                g.fillRect(24, 93, 128, 16);
                game.textFont.drawString(g, "Press5/joystick", game.screenWidth / 2, 100, textAnchor);
            }
        }
        // Runs for every paint, paused or not, so the strip from y 208 to 257 across 250 pixels
        // always ends black.
        g.setColor(0, 0, 0);
        g.fillRect(0, 208, 250, 50);
    }

    /**
     * Only sets fields; paint acts on them at the next repaint, except the pause toggle, which
     * asks for one itself.
     */
    public final void keyPressed(int keyCode) {
        // getGameAction maps the key to a Canvas game action.
        switch (getGameAction(keyCode)) {
            // In play, FIRE leaves the intro box (phase 0 to 1), and once shotDone is 1 it sends
            // the result to scoring (state 100); on the scorecard it moves to state 222. Phase 1
            // ignores it.
            case FIRE:
            case KEY_NUM5:
                if (!paused) {
                    switch (state) {
                        case 0:
                            switch (phase) {
                                case 0:
                                    // Phase 1 then waits for a LEFT or RIGHT release to start the
                                    // run.
                                    phase = 1;
                                break;

                                case 2:
                                    // A press before the result is stored does nothing, so an
                                    // attempt cannot be skipped mid-flight.
                                    if (shotDone == 1) {
                                        state = 100;
                                    }
                                break;
                            }
                        break;

                        case 101:
                            state = 222;
                        break;
                    }
                    return;
                }
            break;

            default:
                // KEY_NUM0 is the aim and throw key. In stage 1, a press starts the meter and the
                // release throws. In stages 2 to 4, the first press stops the run and starts
                // the meter, and a second press throws. In stage 5, a press stops the meter, which
                // started by itself.
                if (keyCode == KEY_NUM0) {
                    if (!paused) {
                        switch (state) {
                            case 0:
                                switch (phase) {
                                    case 2:
                                        switch (stage) {
                                            case 1:
                                                switch (subState) {
                                                    case 0:
                                                        // Stage 1 starts the meter only after the aim zone
                                                        // is reached; releasing NUM0 then throws.
                                                        if (aimState == 1 && aimFlag == 0) {
                                                            aimFlag = 1;
                                                        }
                                                    break;
                                                }
                                            break;

                                            case 2:
                                            case 3:
                                            case 4:
                                                switch (subState) {
                                                    case 0:
                                                        switch (aimState) {
                                                            // First press: stops the run, since paint moves the
                                                            // athlete and changes speed only while aimState is
                                                            // 0, and starts the meter.
                                                            case 0:
                                                                aimState = 1;
                                                                aimFlag = 1;
                                                            break;

                                                            case 1:
                                                                // Throw strength peaks with the meter at 50 or 52.
                                                                // Example with power 15: meter 30 gives 15 + 15 - 15
                                                                // = 15, meter 50 gives 25, meter 52 gives 15 + 36 -
                                                                // 26 = 25, meter 70 gives 16.
                                                                if (meterValue <= 50) {
                                                                    throwPower = power + (meterValue / 2 - 15);
                                                                } else {
                                                                    throwPower = power + (36 - meterValue / 2);
                                                                }
                                                                aimState = 2;
                                                                aimFlag = 2;
                                                                // subState 1 plays the release frames; aimState 2
                                                                // ends speed and aim input for this attempt.
                                                                subState = 1;
                                                            break;
                                                        }
                                                    break;
                                                }
                                            break;

                                            case 5:
                                                // Freezes the meter that started by itself in the
                                                // aim zone; only the first press counts, since
                                                // aimFlag stays 0 afterwards.
                                                if (subState == 0 && aimState == 1 && aimFlag == 1) {
                                                    aimFlag = 0;
                                                }
                                            break;
                                        }
                                    break;
                                }
                            break;
                        }
                        return;
                    }
                } else if (keyCode == KEY_STAR || keyCode == 21 || keyCode == -21) {
                    // Leaves for the menu with MedalChase2.state 15, only during play and not
                    // while paused.
                    if (!paused && state == 0) {
                        MedalChase2.state = 15;
                        game.display.setCurrent(game.menuCanvas);
                        return;
                    }
                } else {
                    // Only KEY_POUND, 22 or -22, and only in state 0, toggle pause. This also
                    // works while paused, so the same key resumes.
                    if (keyCode != KEY_POUND && keyCode != 22 && keyCode != -22 || state != 0) {
                        break;
                    }
                    paused = !paused;
                    repaint();
                    return;
                }
            break;
        }
    }

    /**
     * Speed taps and the stage 1 throw act on release rather than on press.
     */
    public final void keyReleased(int keyCode) {
        switch (getGameAction(keyCode)) {
            case LEFT:
            case KEY_NUM4:
                if (!paused) {
                    switch (state) {
                        case 0:
                            switch (phase) {
                                case 2:
                                    switch (subState) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                            // Each LEFT or RIGHT release during the run adds 1 to
                                            // power, up to 15, and restarts powerTimer so the
                                            // halving waits another five paints. Once aiming
                                            // starts the taps do nothing.
                                            if (aimState == 0) {
                                                powerTimer = 0;
                                                if (power < 15) {
                                                    power++;
                                                }
                                            }
                                        break;
                                    }
                                break;

                                case 1:
                                    // Releasing LEFT or RIGHT in phase 1 starts the run at power
                                    // 2.
                                    power = 2;
                                    phase = 2;
                                break;
                            }
                        break;
                    }
                    return;
                }
            break;

            case RIGHT:
            case KEY_NUM6:
                if (!paused) {
                    switch (state) {
                        case 0:
                            switch (phase) {
                                case 2:
                                    switch (subState) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                            if (aimState == 0) {
                                                powerTimer = 0;
                                                if (power < 15) {
                                                    power++;
                                                }
                                            }
                                        break;
                                    }
                                break;

                                case 1:
                                    power = 2;
                                    phase = 2;
                                break;
                            }
                        break;
                    }
                }
            break;

            default:
                // Stage 1 throw: releasing NUM0 while the meter rises uses the same strength rule
                // as the second press in stages 2 to 4.
                if (keyCode == KEY_NUM0 && !paused) {
                    switch (state) {
                        case 0:
                            switch (phase) {
                                case 2:
                                    switch (stage) {
                                        case 1:
                                            switch (subState) {
                                                case 0:
                                                    // aimFlag 1 means the press came in the aim zone; a
                                                    // release without that press does nothing.
                                                    if (aimState == 1 && aimFlag == 1) {
                                                        if (meterValue <= 50) {
                                                            throwPower = power + (meterValue / 2 - 15);
                                                        } else {
                                                            throwPower = power + (36 - meterValue / 2);
                                                        }
                                                        aimState = 2;
                                                        aimFlag = 2;
                                                        subState = 1;
                                                    }
                                                break;
                                            }
                                        break;
                                    }
                                break;
                            }
                        break;
                    }
                }
            break;
        }
    }

    /**
     * Draws meterValue as two digits with a leading zero below 10; values from 100 up would draw
     * nothing, though the meter stops at 70.
     */
    private void drawMeter(Graphics g) {
        g.drawImage(degreeImage, 94, 47, 20);
        if (meterValue >= 0 && meterValue <= 9) {
            g.drawImage(smallDigits[0], 80, 52, 20);
            g.drawImage(smallDigits[meterValue], 88, 52, 20);
        } else if (meterValue >= 10 && meterValue <= 99) {
            g.drawImage(smallDigits[meterValue / 10], 80, 52, 20);
            // The ones digit is meterValue - meterValue / 10 * 10; for 46 that is 46 - 40 = 6.
            g.drawImage(smallDigits[meterValue - meterValue / 10 * 10], 88, 52, 20);
        }
    }

    /**
     * Draws one result as two whole digits, a dot and two hundredths digits; each part draws only
     * for 0 to 99, so a -1 foul leaves it blank. Example: 7 and 5 draw 07.05.
     */
    private void drawShotScores(Graphics g, int wholeValue, int hundredthsValue) {
        if (wholeValue >= 0 && wholeValue <= 9) {
            g.drawImage(dotImage, 148, 196, 20);
            g.drawImage(scoreDigits[0], 135, 195, 20);
            g.drawImage(scoreDigits[wholeValue], 141, 195, 20);
        } else if (wholeValue >= 10 && wholeValue <= 99) {
            g.drawImage(dotImage, 148, 196, 20);
            g.drawImage(scoreDigits[wholeValue / 10], 135, 195, 20);
            g.drawImage(scoreDigits[wholeValue - wholeValue / 10 * 10], 141, 195, 20);
        }
        if (hundredthsValue >= 0 && hundredthsValue <= 9) {
            g.drawImage(scoreDigits[0], 153, 195, 20);
            g.drawImage(scoreDigits[hundredthsValue], 159, 195, 20);
        } else if (hundredthsValue >= 10 && hundredthsValue <= 99) {
            g.drawImage(scoreDigits[hundredthsValue / 10], 153, 195, 20);
            g.drawImage(scoreDigits[hundredthsValue - hundredthsValue / 10 * 10], 159, 195, 20);
        }
    }

    /**
     * Lists all three attempts in the top panel, each row 9 pixels below the one before; a
     * negative whole part draws foulImage in place of the digits.
     */
    private void drawShotResults(Graphics g) {
        for (int i = 0; i < shotWhole.length; i++) {
            if (shotWhole[i] >= 0 && shotWhole[i] <= 9) {
                g.drawImage(dotImage, 151, 5 + i * 9, 20);
                g.drawImage(scoreDigits[0], 138, 4 + i * 9, 20);
                g.drawImage(scoreDigits[shotWhole[i]], 144, 4 + i * 9, 20);
            } else if (shotWhole[i] >= 10 && shotWhole[i] <= 99) {
                g.drawImage(dotImage, 151, 5 + i * 9, 20);
                g.drawImage(scoreDigits[shotWhole[i] / 10], 138, 4 + i * 9, 20);
                g.drawImage(scoreDigits[shotWhole[i] - shotWhole[i] / 10 * 10], 144, 4 + i * 9, 20);
            } else if (shotWhole[i] < 0) {
                g.drawImage(foulImage, 138, 4 + i * 9, 20);
            }
            if (shotHundredths[i] >= 0 && shotHundredths[i] <= 9) {
                g.drawImage(scoreDigits[0], 156, 4 + i * 9, 20);
                g.drawImage(scoreDigits[shotHundredths[i]], 162, 4 + i * 9, 20);
            } else if (shotHundredths[i] >= 10 && shotHundredths[i] <= 99) {
                g.drawImage(scoreDigits[shotHundredths[i] / 10], 156, 4 + i * 9, 20);
                g.drawImage(scoreDigits[shotHundredths[i] - shotHundredths[i] / 10 * 10], 162, 4 + i * 9, 20);
            }
        }
    }

    /**
     * Draws score with 1 to 5 digits, 8 pixels apart, starting 4 pixels further left for each
     * extra digit so the left edges stay centred on x 25; a negative score or one above 99999
     * draws nothing. Example: 2311 draws 2, 3, 1, 1 at x 13, 21, 29, 37.
     */
    private void drawTotalScore(Graphics g) {
        if (score >= 0 && score <= 9) {
            g.drawImage(smallDigits[score], 25, 18, 20);
        } else if (score >= 10 && score <= 99) {
            g.drawImage(smallDigits[score / 10], 21, 18, 20);
            g.drawImage(smallDigits[score - score / 10 * 10], 29, 18, 20);
        } else if (score >= 100 && score <= 999) {
            g.drawImage(smallDigits[score / 100], 17, 18, 20);
            g.drawImage(smallDigits[(score - score / 100 * 100) / 10], 25, 18, 20);
            g.drawImage(smallDigits[(score - score / 100 * 100) - (score - score / 100 * 100) / 10 * 10], 33, 18, 20);
        } else if (score >= 1000 && score <= 9999) {
            g.drawImage(smallDigits[score / 1000], 13, 18, 20);
            g.drawImage(smallDigits[(score - score / 1000 * 1000) / 100], 21, 18, 20);
            // Each digit strips the higher places by subtraction; for 2311 this line takes 311 -
            // 300 = 11 and divides by 10 to get 1.
            g.drawImage(smallDigits[(score - score / 1000 * 1000 - (score - score / 1000 * 1000) / 100 * 100) / 10], 29, 18, 20);
            g.drawImage(smallDigits[(score - score / 1000 * 1000) - (score - score / 1000 * 1000) / 100 * 100 - ((score - score / 1000 * 1000) - (score - score / 1000 * 1000) / 100 * 100) / 10 * 10], 37, 18, 20);
        } else if (score >= 10000 && score <= 99999) {
            g.drawImage(smallDigits[score / 10000], 9, 18, 20);
            g.drawImage(smallDigits[(score - score / 10000 * 10000) / 1000], 17, 18, 20);
            g.drawImage(smallDigits[(score - score / 10000 * 10000 - (score - score / 10000 * 10000) / 1000 * 1000) / 100], 25, 18, 20);
            g.drawImage(smallDigits[(score - score / 10000 * 10000 - (score - score / 10000 * 10000) / 1000 * 1000 - (score - score / 10000 * 10000 - (score - score / 10000 * 10000) / 1000 * 1000) / 100 * 100) / 10], 33, 18, 20);
            g.drawImage(smallDigits[(score - score / 10000 * 10000) - (score - score / 10000 * 10000) / 1000 * 1000 - (score - score / 10000 * 10000 - (score - score / 10000 * 10000) / 1000 * 1000) / 100 * 100 - (score - score / 10000 * 10000 - (score - score / 10000 * 10000) / 1000 * 1000 - (score - score / 10000 * 10000 - (score - score / 10000 * 10000) / 1000 * 1000) / 100 * 100) / 10 * 10], 41, 18, 20);
        }
    }

    /**
     * Sets state to 16 and returns to the menu.
     */
    private void finishGame() {
        MedalChase2.state = 16;
        game.display.setCurrent(game.menuCanvas);
    }

    /**
     * Clears everything one attempt uses so the next starts at phase 0 with the intro box. It
     * leaves shotIndex, the results, shotSubStep and score alone, and it reads stage to place the
     * athlete, so stage must be set first.
     */
    public final void resetStage() {
        frameTick = 0;
        skyOffset = 50;
        scrollX = 0;
        scrollX2 = 0;
        phase = 0;
        frameIndex = 0;
        aimFlag = 0;
        resultWhole = 0;
        hitFlag = 0;
        switch (stage) {
            case 1:
                // Stage 1 places the athlete a quarter of the way across the screen; the run then
                // scrolls the world past him.
                playerX = screenWidth / 4;
                playerY = 175;
            break;

            case 2:
                playerX = 25;
                playerY = 175;
            break;

            case 3:
                playerX = 35;
                playerY = 175;
            break;

            case 4:
                playerX = 35;
                playerY = 175;
            break;

            case 5:
                // Stage 5 starts further left and lower, at y 188.
                playerX = 20;
                playerY = 188;
            break;
        }
        // power starts at 0, which hides the power bar, and becomes 2 when the run begins.
        power = 0;
        powerTimer = 0;
        resultHundredths = 0;
        shotDone = 0;
        subState = 0;
        aimState = 0;
        // The meter always starts at 30, so five paints of rise reach 40, the edge of the widest
        // stage 5 window.
        meterValue = 30;
        throwPower = 0;
        targetDistance = 0;
        targetOffsetY = 0;
        targetOffsetX = 0;
        // animStep starts at 1 because the flight arcs treat step 1 as their first moving step.
        animStep = 1;
        animSubStep = 0;
        savedScrollX = 0;
        bounceOffsetA = 0;
        bounceOffsetB = 0;
        bounceOffsetC = 0;
        bounceOffsetD = 0;
        bounceOffsetE = 0;
        for (int i = 0; i < unusedBuffer.length; i++) {
            unusedBuffer[i] = 0;
        }
    }

    /**
     * Starts a new event: results at 0, shown as 00.00, attempt 0 and no stage 5 clearances; score
     * is not touched.
     */
    final void resetShots() {
        for (int i = 0; i < shotWhole.length; i++) {
            shotWhole[i] = 0;
            shotHundredths[i] = 0;
        }
        shotIndex = 0;
        shotSubStep = 0;
    }
}
