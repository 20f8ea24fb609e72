/*
 * Walks one pause in a single event through all its uses: POUND freezes play, STAR opens the pause
 * menu (state 100), and its items CONTINUE, NEW GAME, MAIN MENU and EXIT are tried in turn on the
 * same Phone, so each step starts where the one before left the game.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PauseTest {
  @Test
  public void poundPausesAndStarOpensThePauseMenuWhoseItemsAllWork() throws Exception {
    Phone phone = new Phone();
    phone.toMainMenu();
    GameScreen game = phone.game;
    phone.startGame(0, 2);
    // An unthrown first attempt brings the game to the second attempt.
    phone.attempt(false);
    phone.until("the second attempt's intro", () -> game.state == 0 && !game.paused);
    // FIRE closes the intro box and RIGHT starts the run, phase 2, so there is motion to freeze.
    phone.press(Phone.FIRE);
    phone.press(Phone.RIGHT);

    phone.press(Phone.POUND);
    assertTrue(game.paused);
    int x = Phone.getInt(game, "playerX");
    phone.paints(3);
    assertEquals("nothing moves while paused", x, Phone.getInt(game, "playerX"));
    phone.press(Phone.POUND);
    assertFalse(game.paused);

    // * -> pause menu; CONTINUE returns to the same attempt with the images loaded again.
    phone.press(Phone.STAR);
    phone.waitForState(100);
    assertSame(phone.menu, phone.display.getCurrent());
    assertNull("the game's images are released", game.manImages);
    // FIRE picks the first item, CONTINUE.
    phone.press(Phone.FIRE);
    phone.until("the game", () -> phone.display.getCurrent() == game && !game.paused);
    assertNotNull(game.manImages);
    assertEquals(1, Phone.getInt(game, "shotIndex"));
    assertEquals(2, Phone.getInt(game, "phase"));

    // MAIN MENU: the first item reads CONTINUE and resumes the game.
    phone.press(Phone.STAR);
    phone.waitForState(100);
    // Two DOWNs reach the third item, MAIN MENU.
    phone.press(Phone.DOWN);
    phone.press(Phone.DOWN);
    phone.press(Phone.FIRE);
    phone.waitForState(2);
    assertEquals("CONTINUE", ((String[]) Phone.get(phone.menu, "menuItems"))[0]);
    while (Phone.getInt(phone.menu, "menuIndex") != 0)
      phone.press(Phone.UP);
    phone.press(Phone.FIRE);
    phone.until("the game", () -> phone.display.getCurrent() == game && !game.paused);
    assertNotNull(game.manImages);
    assertEquals(1, Phone.getInt(game, "shotIndex"));

    // NEW GAME goes to the mode screen.
    phone.press(Phone.STAR);
    phone.waitForState(100);
    phone.press(Phone.DOWN);
    phone.press(Phone.FIRE);
    phone.waitForState(20);
    phone.menu.repaint();
    phone.menu.serviceRepaints();
    assertSame("the mode screen, not the game", phone.menu, phone.display.getCurrent());

    // EXIT ends the MIDlet.
    phone.press(Phone.FIRE);
    phone.waitForState(3);
    phone.press(Phone.FIRE);
    phone.until("the game", () -> phone.display.getCurrent() == game && game.state == 0);
    phone.press(Phone.STAR);
    phone.waitForState(100);
    // Three DOWNs reach the fourth item, EXIT.
    for (int i = 0; i < 3; i++)
      phone.press(Phone.DOWN);
    phone.press(Phone.FIRE);
    phone.until("the MIDlet's end", () -> MIDletBridge.getCurrentMIDlet() != phone.midlet);
    assertNotSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
  }
}
