/*
 * Checks that the phone opens on its main menu, that UP and DOWN wrap the selection around seven
 * items, and that painting shows every item while only the selected one is gold.
 */
import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest {
  @Test
  public void startsToTheMainMenuWhoseSelectionWrapsAndIsHighlighted() throws Exception {
    Phone phone = new Phone();
    phone.toMainMenu();
    assertSame(phone.menu, phone.display.getCurrent());
    assertEquals(0, Phone.getInt(phone.menu, "menuIndex"));
    phone.press(Phone.UP);
    assertEquals("UP wraps to the last item", 6, Phone.getInt(phone.menu, "menuIndex"));
    phone.press(Phone.DOWN);
    phone.press(Phone.DOWN);
    // From 6, the first DOWN wraps to 0 and the second reaches 1.
    assertEquals("DOWN wraps to the first item", 1, Phone.getInt(phone.menu, "menuIndex"));

    Image screen = Image.createImage(240, 320);
    phone.menu.paint(screen.getGraphics());
    int white = 0xffffff, gold = 0xffd700;
    for (int item = 0; item < 7; item++) {
      // Rows sit 17 pixels apart from y 75, so item 6 is at y 177.
      int y = 75 + item * 17;
      assertTrue("item " + item + " is drawn", Phone.pixels(screen, y, item == 1 ? gold : white) > 50);
      assertEquals("only the selected item is in the highlight font", 0, Phone.pixels(screen, y, item == 1 ? white : gold));
    }
  }
}
