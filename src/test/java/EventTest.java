/*
 * Plays events on one running MedalChase2 through Phone and checks how attempts add up in
 * game.score: a single event, the five-event competition, a single event chosen after leaving a
 * competition, play again, the scoring step of each stage and pole-vault heights. The Phone and
 * its GameScreen are built once for the class, so each test that plays ends by declining the
 * submission prompt, which leaves the main menu (state 2) that the next startGame begins from.
 */
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class EventTest {
  private static Phone phone;
  private static GameScreen game;

  @BeforeClass
  public static void start() throws Exception {
    phone = new Phone();
    phone.toMainMenu();
    game = phone.game;
  }

  /** From the submission prompt, No(#) back to the main menu. */
  private static void declineSubmission() throws Exception {
    phone.press(Phone.POUND);
    phone.waitForState(2);
  }

  @Test
  public void singleEventPlaysThreeAttemptsThenTheSubmissionPrompt() throws Exception {
    phone.startGame(0, 0);
    // Stage is 1-based: event 0 of the list is played as stage 1.
    assertEquals("Javelin", phone.menu.eventOptions[game.stage - 1]);
    int total = 0;
    for (int i = 0; i < 3; i++) {
      int whole = phone.attempt(true);
      int hundredths = ((int[]) Phone.get(game, "shotHundredths"))[i];
      assertTrue("a thrown javelin lands beyond 60: " + whole, whole > 60);
      // Javelin points are the distance beyond 60 in hundredths: 82.16 adds (82 - 60) * 100 + 16 =
      // 2216.
      total += (whole - 60) * 100 + hundredths;
      assertEquals(total, game.score);
    }
    // State 13 is the submission prompt, drawn on the menu canvas after the third attempt.
    phone.waitForState(13);
    assertSame(phone.menu, phone.display.getCurrent());
    declineSubmission();
  }

  @Test
  public void competitionPlaysTheFiveEventsInTurnWithOneTotal() throws Exception {
    phone.startGame(1, 0);
    for (int stage = 1; stage <= 5; stage++) {
      assertEquals(stage, game.stage);
      int before = game.score;
      assertTrue(phone.attempt(true) >= 0);
      assertTrue("the total runs on from the event before", game.score >= before);
      // Left to run on without a throw, an attempt ends in a foul or a miss and the next check
      // shows it adds nothing.
      assertEquals("a foul or a miss", -1, phone.attempt(false));
      int scored = game.score;
      phone.attempt(false);
      assertEquals(scored, game.score);
    }
    phone.waitForState(13);
    assertEquals("the last scorecard was the final score", 5, game.stage);
    assertTrue(game.score > 0);
    declineSubmission();
  }

  @Test
  public void singleEventAfterACompetitionPlaysThatEventOnly() throws Exception {
    phone.startGame(1, 0);
    // STAR opens the pause menu (state 100); DOWN then FIRE picks its second item, NEW GAME, which
    // leads to the mode screen (state 20).
    phone.press(Phone.STAR);
    phone.waitForState(100);
    phone.press(Phone.DOWN);
    phone.press(Phone.FIRE); // NEW GAME
    phone.waitForState(20);
    // UP selects mode 0, a single event, which opens the event list (state 3).
    phone.press(Phone.UP);
    phone.press(Phone.FIRE);
    phone.waitForState(3);
    while (Phone.getInt(phone.menu, "selectedEvent") != 1)
      phone.press(Phone.DOWN);
    phone.press(Phone.FIRE);
    phone.until("the discus", () -> phone.display.getCurrent() == game && game.state == 0);
    phone.playSingleEvent(false);
    // After three attempts the stage is still the discus, not the competition's next event.
    assertEquals("Discus", phone.menu.eventOptions[game.stage - 1]);
    declineSubmission();
  }

  @Test
  public void playAgainStartsANewGameFromZero() throws Exception {
    phone.startGame(0, 3);
    phone.playSingleEvent(true);
    assertTrue(game.score > 0);
    declineSubmission();
    // Once a game has been played, the first main menu item reads PLAY AGAIN.
    assertEquals("PLAY AGAIN", ((String[]) Phone.get(phone.menu, "menuItems"))[0]);
    phone.startGame(0, 3);
    assertEquals(0, game.score);
    phone.playSingleEvent(false);
    declineSubmission();
  }

  @Test
  public void stateHundredScoresEachStageBeyondItsBase() throws Exception {
    // stage, whole part, hundredths, points added
    int[][] cases = {
      {1, 82, 16, 2216}, {1, 59, 20, 0}, {1, -1, -1, 0},
      {2, 58, 11, 1811}, {2, 39, 99, 0},
      {3, 63, 5, 1305}, {3, 49, 99, 0},
      {4, 21, 14, 2114}, {4, 0, 50, 50},
      {5, 6, 15, 615}, {5, 0, 0, 0}, {5, -1, -1, 0}};
    // An off-screen 240 by 320 image lets paint run without the display.
    Image screen = Image.createImage(240, 320);
    for (int i = 0; i < cases.length; i++) {
      game.stage = cases[i][0];
      game.resetShots();
      ((int[]) Phone.get(game, "shotWhole"))[0] = cases[i][1];
      ((int[]) Phone.get(game, "shotHundredths"))[0] = cases[i][2];
      game.score = 1000;
      // Painting in game.state 100 adds the points of shot 0 and moves to the scorecard, 101; the
      // bases are 60, 40, 50, 0 and 0 for stages 1 to 5, so 58.11 in stage 2 adds 1811, while a
      // result below the base or a foul's -1 adds 0.
      game.state = 100;
      game.paint(screen.getGraphics());
      assertEquals("case " + i, 1000 + cases[i][3], game.score);
      assertEquals(101, game.state);
    }
  }

  @Test
  public void poleVaultHeightsRiseWithEachClearance() throws Exception {
    phone.startGame(0, 4);
    int[] whole = (int[]) Phone.get(game, "shotWhole");
    int[] hundredths = (int[]) Phone.get(game, "shotHundredths");
    assertEquals("meter left running to 70: a miss", -1, phone.attempt(false));
    assertEquals(5, phone.attempt(true));
    assertEquals("cleared at 5.85", 85, hundredths[1]);
    phone.until("the third attempt", () -> game.state == 0 && Phone.getInt(game, "shotIndex") == 2);
    assertEquals("one clearance: the next height is 6.00", 6, whole[2]);
    assertEquals(0, hundredths[2]);
    assertEquals(6, phone.attempt(true));
    phone.waitForState(13);
    // Each clearance adds its height in hundredths, 5.85 as 585; the miss adds 0.
    assertEquals(585 + 600, game.score);
    declineSubmission();
  }
}
