/*
 * Checks the main menu's screens on one running MedalChase2: the instructions list and its wrapped
 * text, the paged about text, the sound toggle and the private drawPagedText. Fields such as
 * textLines, page and pageCount are read after a forced paint, and each test that opens a screen
 * goes back with STAR to the main menu (state 2) for the next.
 */
import java.lang.reflect.Method;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class MenuScreensTest {
  private static Phone phone;
  private static MenuCanvas menu;

  @BeforeClass
  public static void start() throws Exception {
    phone = new Phone();
    phone.toMainMenu();
    menu = phone.menu;
  }

  private static void select(int item) throws Exception {
    while (Phone.getInt(menu, "menuIndex") != item)
      phone.press(Phone.DOWN);
    phone.press(Phone.FIRE);
  }

  /**
   * serviceRepaints waits for the paint, so the fields the paint sets can be read as soon as this
   * returns.
   */
  private static void paint() {
    menu.repaint();
    menu.serviceRepaints();
  }

  private static int page() throws Exception {
    return Phone.getInt(menu, "page");
  }

  @Test
  public void instructionsListOpensEachEventsWrappedText() throws Exception {
    select(1);
    assertEquals(21, MedalChase2.state);
    phone.press(Phone.UP);
    assertEquals("UP wraps to the last event", 4, Phone.getInt(menu, "selectedEvent"));
    // From the last event DOWN wraps to 0 and then reaches 1, the discus.
    phone.press(Phone.DOWN);
    phone.press(Phone.DOWN);
    phone.press(Phone.FIRE);
    assertEquals("Discus", 211, MedalChase2.state);
    paint();
    String[] lines = (String[]) Phone.get(menu, "textLines");
    StringBuffer words = new StringBuffer();
    for (int i = 0; i < lines.length; i++) {
      assertTrue(lines[i], phone.midlet.textFont.stringWidth(lines[i]) <= 160);
      // The wrap breaks lines at spaces, so joining them with single spaces gives the words back
      // in order.
      words.append(i == 0 ? "" : " ").append(lines[i]);
    }
    assertTrue(words.toString().startsWith("Press 4&6 rapidly to build up speed. Press 0 to set"));
    assertTrue(words.toString().endsWith("release the disc at the perfect angle."));
    phone.press(Phone.STAR);
    assertEquals(2, MedalChase2.state);
  }

  @Test
  public void aboutTextTurnsPagesWithDownAndUp() throws Exception {
    select(5);
    assertEquals(25, MedalChase2.state);
    paint();
    assertEquals(1, page());
    int pages = Phone.getInt(menu, "pageCount");
    assertTrue(pages > 1);
    phone.press(Phone.DOWN);
    paint();
    assertEquals(2, page());
    // Asking for more pages than exist, starting from page 2, must stop at the last.
    for (int i = 0; i < pages; i++)
      phone.press(Phone.DOWN);
    paint();
    assertEquals("DOWN stops at the last page", pages, page());
    phone.press(Phone.UP);
    paint();
    assertEquals(pages - 1, page());
    phone.press(Phone.STAR);
    assertEquals(2, MedalChase2.state);
  }

  @Test
  public void soundItemFlipsItsLabelAndThePlayer() throws Exception {
    // The test keeps this array and sees the label change, so the menu rewrites its items in
    // place.
    String[] items = (String[]) Phone.get(menu, "menuItems");
    assertEquals("Yes(*) in the sound dialog", "SOUND ON", items[2]);
    assertEquals(Player.STARTED, phone.midlet.player.getState());
    select(2);
    assertEquals("SOUND OFF", items[2]);
    assertNotEquals(Player.STARTED, phone.midlet.player.getState());
    // Showing the form and then the menu again runs hideNotify and showNotify.
    phone.display.setCurrent(phone.midlet.submitForm);
    phone.display.setCurrent(menu);
    phone.settle();
    assertNotEquals("showNotify leaves it off", Player.STARTED, phone.midlet.player.getState());
    // The cursor is still on the sound item, so FIRE turns it back on.
    phone.press(Phone.FIRE);
    assertEquals("SOUND ON", items[2]);
    assertEquals(Player.STARTED, phone.midlet.player.getState());
  }

  @Test
  public void pagedTextShowsEveryLineOnceAndArrowsWhereMoreIs() throws Exception {
    // The arguments after the lines are the first row's y, five lines a page and 15 pixels between
    // rows.
    Method draw = MenuCanvas.class.getDeclaredMethod("drawPagedText", Graphics.class, String[].class, int.class, int.class, int.class);
    draw.setAccessible(true);
    String[] eleven = new String[11];
    for (int i = 0; i < eleven.length; i++)
      eleven[i] = "MMMM";
    // page asked for, lines drawn on rows 0 to 4, down arrow, up arrow
    int[][] pages = {{1, 5, 1, 0}, {2, 5, 1, 1}, {3, 1, 0, 1}, {9, 1, 0, 1}};
    // Eleven lines at five a page make three pages of 5, 5 and 1 lines; page 9 is drawn as page 3.
    for (int p = 0; p < pages.length; p++) {
      Image screen = black();
      Phone.set(menu, "page", new Integer(pages[p][0]));
      draw.invoke(menu, screen.getGraphics(), eleven, new Integer(105), new Integer(5), new Integer(15));
      // Each row's band must hold white text up to the page's line count and none after it.
      for (int row = 0; row < 5; row++)
        assertEquals("page " + pages[p][0] + " row " + row, row < pages[p][1], Phone.pixels(screen, 105 + row * 15, 0xffffff) > 0);
      // A lone arrow's top is at y 295: the down arrow is widest there, the up arrow at 299.
      // Both together: the down arrow starts at 297, the up arrow ends at 294.
      boolean both = pages[p][2] + pages[p][3] == 2;
      assertEquals("down arrow", pages[p][2] == 1, white(screen, 116, both ? 297 : 295));
      assertEquals("up arrow", pages[p][3] == 1, white(screen, 116, both ? 294 : 299));
    }
    // Drawing page 9 also wrote the clamped value back to page.
    assertEquals("past the end: the last page", 3, page());

    Image screen = black();
    draw.invoke(menu, screen.getGraphics(), new String[] {"MMMM", "MMMM"}, new Integer(105), new Integer(5), new Integer(15));
    // y 120 is the second row, 105 + 15.
    assertTrue(Phone.pixels(screen, 120, 0xffffff) > 0);
    assertEquals("one page: no arrow", 0, Phone.pixels(screen, 295, 0xffffff));
  }

  /**
   * A black canvas, so that any white pixel comes from the drawing.
   */
  private static Image black() {
    Image screen = Image.createImage(240, 320);
    Graphics g = screen.getGraphics();
    g.setColor(0);
    g.fillRect(0, 0, 240, 320);
    return screen;
  }

  private static boolean white(Image screen, int x, int y) {
    int[] pixel = new int[1];
    screen.getRGB(pixel, 0, 1, x, y, 1, 1);
    // Only the colour bits are compared; the top byte holds alpha.
    return (pixel[0] & 0xffffff) == 0xffffff;
  }
}
