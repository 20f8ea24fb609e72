import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Starts MedalChase2 the way the host does, presses the phone's keys and plays events. */
class Phone {
  static final int UP = -1, DOWN = -2, RIGHT = -4, FIRE = -5, STAR = 42, POUND = 35, KEY0 = 48;
  final MedalChase2 midlet;
  final MenuCanvas menu;
  final GameScreen game;
  final DisplayAccess display;

  interface Condition {
    boolean holds() throws Exception;
  }

  Phone() {
    this("memory");
  }

  /** rms: "memory", or "file" to keep the record store under user.home across starts. */
  Phone(String rms) {
    Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "--resizableDevice", "240", "320", "MedalChase2"});
    midlet = (MedalChase2) MIDletBridge.getCurrentMIDlet();
    menu = midlet.menuCanvas;
    game = midlet.gameCanvas;
    display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
  }

  /** Presses and releases a key; returns once the event thread has handled both. */
  void press(int code) {
    display.keyPressed(code);
    display.keyReleased(code);
    settle();
  }

  void settle() {
    final CountDownLatch done = new CountDownLatch(1);
    Display.getDisplay(midlet).callSerially(done::countDown);
    try {
      assertTrue(done.await(5, TimeUnit.SECONDS));
    } catch (InterruptedException e) {
      fail(e.toString());
    }
  }

  /**
   * Waits until the condition holds. The game's timer paints every 100 ms; while the game screen
   * shows, paints are asked for in between too, so that play goes faster than the clock.
   */
  void until(String what, Condition condition) throws Exception {
    long end = System.currentTimeMillis() + 30000;
    while (!condition.holds()) {
      if (System.currentTimeMillis() > end)
        fail("timed out waiting for " + what);
      Displayable current = display.getCurrent();
      if (current == game) {
        paints(1);
      } else {
        Thread.sleep(5);
      }
    }
  }

  void waitForState(int state) throws Exception {
    until("state " + state, () -> MedalChase2.state == state);
  }

  /** Through the loading bar, the sound dialog (Yes) and the intro to the main menu. */
  void toMainMenu() throws Exception {
    waitForState(-1);
    press(STAR);
    waitForState(1);
    press(FIRE);
    waitForState(2);
  }

  /** From the main menu: the first item, the mode (0 single, 1 competition) and the event. */
  void startGame(int mode, int event) throws Exception {
    while (getInt(menu, "menuIndex") != 0)
      press(UP);
    press(FIRE);
    waitForState(20);
    while (getInt(menu, "modeIndex") != mode)
      press(DOWN);
    press(FIRE);
    if (mode == 0) {
      waitForState(3);
      while (getInt(menu, "selectedEvent") != event)
        press(DOWN);
      press(FIRE);
    }
    until("the event's intro", () -> display.getCurrent() == game && game.state == 0);
  }

  /**
   * One attempt: FIRE closes the intro box, RIGHT taps run; with throwIt, key 0 aims and throws
   * as the event wants it, at an angle near 50. FIRE on the result, FIRE on the scorecard.
   * Returns the whole part of the result, -1 for a foul or a miss.
   */
  int attempt(boolean throwIt) throws Exception {
    until("the intro box", () -> display.getCurrent() == game && !game.paused && game.state == 0 && getInt(game, "phase") == 0);
    press(FIRE);
    press(RIGHT);
    assertEquals(2, getInt(game, "phase"));
    if (throwIt) {
      if (game.stage == 1 || game.stage == 5) {
        until("aiming", () -> {
          press(RIGHT);
          return getInt(game, "aimState") == 1;
        });
      } else {
        press(KEY0);
        assertEquals("the first 0 stops the run and starts the meter", 1, getInt(game, "aimState"));
      }
      if (game.stage == 1) {
        display.keyPressed(KEY0);
        settle();
      }
      until("the angle", () -> getInt(game, "meterValue") >= 48);
      if (game.stage == 1) {
        display.keyReleased(KEY0);
        settle();
      } else {
        press(KEY0);
      }
    }
    until("the result", () -> {
      if (getInt(game, "aimState") == 0)
        press(RIGHT);
      return getInt(game, "shotDone") == 1;
    });
    paints(5); // the player looks at the result before FIRE
    int result = ((int[]) get(game, "shotWhole"))[getInt(game, "shotIndex")];
    press(FIRE);
    until("the scorecard", () -> game.state == 101);
    press(FIRE);
    until("the next attempt or the menu", () -> game.state != 222 || display.getCurrent() != game);
    return result;
  }

  /** Paints the game screen n times. */
  void paints(int n) {
    for (int i = 0; i < n; i++) {
      game.repaint();
      game.serviceRepaints();
    }
  }

  /** Three attempts of a single event, then the menu canvas's submission prompt. */
  void playSingleEvent(boolean throwIt) throws Exception {
    for (int i = 0; i < 3; i++)
      attempt(throwIt);
    waitForState(13);
  }

  /** Counts the pixels of one colour in the band of 15 rows around y. */
  static int pixels(Image screen, int y, int rgb) {
    int[] row = new int[240 * 15];
    screen.getRGB(row, 0, 240, 0, y - 7, 240, 15);
    int count = 0;
    for (int i = 0; i < row.length; i++)
      if ((row[i] & 0xffffff) == rgb)
        count++;
    return count;
  }

  static Object get(Object target, String name) throws Exception {
    Field field = target.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(target);
  }

  static int getInt(Object target, String name) throws Exception {
    return ((Integer) get(target, name)).intValue();
  }

  static void set(Object target, String name, Object value) throws Exception {
    Field field = target.getClass().getDeclaredField(name);
    field.setAccessible(true);
    field.set(target, value);
  }
}
