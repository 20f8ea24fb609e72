/*
 * Checks that choosing exit from the main menu ends the MIDlet, resets the career and drops the
 * canvases.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

public class ExitTest {
  @Test
  public void exitFromTheMainMenuEndsTheMIDlet() throws Exception {
    Phone phone = new Phone();
    phone.toMainMenu();
    // A nonzero event index shows whether the reset happened.
    phone.midlet.career.eventIndex = 3;
    // UP from the first item selects exit.
    phone.press(Phone.UP);
    phone.press(Phone.FIRE);
    phone.until("the MIDlet's end", () -> MIDletBridge.getCurrentMIDlet() != phone.midlet);
    assertNotSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
    assertEquals(26, MedalChase2.state);
    assertEquals("the career is reset", 0, phone.midlet.career.eventIndex);
    assertNull("destroyApp dropped the canvases", phone.midlet.menuCanvas);
  }
}
