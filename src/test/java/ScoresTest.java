import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ScoresTest {
  private static Phone phone;
  private static String proxyPort;
  /**
   * Requests are added on arrival and replies only after the exchange is closed, so a gap between
   * their sizes shows a reply still held.
   */
  private static final Vector requests = new Vector();
  private static final Vector replies = new Vector();
  /** The server holds each reply until this is counted down (or 10 s pass). */
  private static volatile CountDownLatch hold = new CountDownLatch(0);
  /** The next scorecard reply has a length and comes in two parts. */
  private static volatile boolean split;
  /**
   * The lines end in "~~" and carry backslash-u escapes as text, for the phone to decode.
   */
  private static final String scorecard = "1. Jos\\u00e9 900~~2. Bo 800~~3. C 700~~4. D 600~~5. E 500~~6. F 400~~7. G 300~~";

  /** A score server on 127.0.0.1 that the phone reaches through the proxy setting. */
  @BeforeClass
  public static void start() throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/backend/", exchange -> {
      String request = exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery();
      requests.addElement(request);
      byte[] body = (request.contains("globalhighscore1.asp") ? scorecard : "OK").getBytes("US-ASCII");
      try {
        hold.await(10, TimeUnit.SECONDS);
        // With split, the reply states its length, sends 20 bytes, waits 300 ms and sends the
        // rest, so the reader must keep reading up to the length.
        if (split && request.contains("globalhighscore1.asp")) {
          split = false;
          exchange.sendResponseHeaders(200, body.length);
          exchange.getResponseBody().write(body, 0, 20);
          exchange.getResponseBody().flush();
          Thread.sleep(300);
          exchange.getResponseBody().write(body, 20, body.length - 20);
        } else {
          // A length of 0 makes HttpServer send the body chunked, with no length.
          exchange.sendResponseHeaders(200, 0);
          exchange.getResponseBody().write(body);
        }
      } catch (InterruptedException e) {
        throw new java.io.IOException(e);
      }
      exchange.close();
      replies.addElement(request);
    });
    server.start();
    proxyPort = String.valueOf(server.getAddress().getPort());
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", proxyPort);
    // The record store on file in a new folder, so that it outlives a start of the MIDlet.
    System.setProperty("user.home", Files.createTempDirectory("phone").toString());
    phone = new Phone("file");
    phone.toMainMenu();
  }

  /**
   * Field 0 holds the name and field 1 the text saved after it in the record.
   */
  private static TextField field(int index) {
    return (TextField) phone.midlet.submitForm.get(index);
  }

  private static void command(String name) throws Exception {
    // Fires the form's private Command, found by its field name, as if chosen on the phone, then
    // waits for the event thread.
    phone.display.commandAction((Command) Phone.get(phone.midlet.submitForm, name), phone.midlet.submitForm);
    phone.settle();
  }

  private static int[] scores() {
    return phone.menu.scores;
  }

  @Test
  public void theFormSendsAndSavesSavesOnlyOrIsDeclined() throws Exception {
    phone.startGame(0, 3);
    phone.playSingleEvent(true);
    int score = phone.game.score;
    int sent = requests.size();
    // STAR, Yes at the submission prompt, opens the form.
    phone.press(Phone.STAR);
    phone.until("the form", () -> phone.display.getCurrent() == phone.midlet.submitForm);
    field(0).setString("");
    command("okCommand");
    assertTrue("an empty field gives the alert", phone.display.getCurrent() instanceof Alert);
    assertEquals("and sends nothing", sent, requests.size());

    field(0).setString("Ann Lee");
    field(1).setString("ann@example.org");
    // A held reply shows whether OK waits for the server.
    hold = new CountDownLatch(1);
    command("okCommand");
    assertEquals("OK returns before the server replies", sent, replies.size());
    assertSame(phone.menu, phone.display.getCurrent());
    hold.countDown();
    phone.until("the reply", () -> replies.size() == sent + 1);
    Thread.sleep(200); // the submission's own return to the menu
    assertEquals(sent + 1, requests.size());
    // The space in the name is sent as '_'.
    assertEquals("/backend/scoresubmission.asp?game=MedalChase2&name=Ann_Lee&score=" + score + "&series=N240_320", requests.lastElement());
    assertEquals(score, scores()[0]);
    // The fields are saved after '$', joined by '::' and followed by null and lv0.
    assertTrue(ScoreStore.read().endsWith("$Ann Lee::ann@example.org::null::lv0"));
    assertEquals(2, MedalChase2.state);
    assertSame(phone.menu, phone.display.getCurrent());

    phone.startGame(0, 3);
    phone.playSingleEvent(true);
    int second = phone.game.score;
    phone.press(Phone.STAR);
    phone.until("the form", () -> phone.display.getCurrent() == phone.midlet.submitForm);
    command("cancelCommand");
    assertEquals("Cancel sends nothing", sent + 1, requests.size());
    // The new score lands first or second, depending on whether it beats the first.
    assertTrue("but saves", scores()[0] == second || scores()[1] == second);
    assertEquals(2, MedalChase2.state);

    phone.startGame(0, 3);
    phone.playSingleEvent(true);
    int[] kept = (int[]) scores().clone();
    // POUND is No at the prompt: nothing is sent or saved.
    phone.press(Phone.POUND);
    assertEquals(2, MedalChase2.state);
    assertEquals("No(#) clears the form", "", field(0).getString());
    assertEquals("", field(1).getString());
    assertArrayEquals(kept, scores());
    assertEquals(sent + 1, requests.size());
  }

  @Test
  public void topScoresAndTheSavedFieldsSurviveARestart() throws Exception {
    // saveScore is called directly on a set score, with no game played.
    phone.game.score = 4321;
    field(0).setString("Bo");
    field(1).setString("bo@example.org");
    phone.midlet.submitForm.saveScore();
    phone = new Phone("file"); // the host starts the MIDlet again
    phone.toMainMenu();
    assertEquals(4321, scores()[0]);
    assertEquals("Bo", phone.menu.names[0]);
    // savedRecord holds the part of the record after '$'.
    assertEquals("Bo::bo@example.org::null::lv0", phone.midlet.savedRecord);
    assertEquals("Bo", field(0).getString());
    assertEquals("bo@example.org", field(1).getString());
    // Three DOWNs from the first item open item 3, the top scores (state 23).
    phone.press(Phone.DOWN);
    phone.press(Phone.DOWN);
    phone.press(Phone.DOWN);
    phone.press(Phone.FIRE);
    assertEquals("TOP SCORE", 23, MedalChase2.state);
    phone.press(Phone.STAR);
    assertEquals(2, MedalChase2.state);
  }

  @Test
  public void globalScorecardShowsTheServersLinesFiveAPage() throws Exception {
    // Item 4 first shows a note (state 24) that POUND backs out of.
    while (Phone.getInt(phone.menu, "menuIndex") != 4)
      phone.press(Phone.DOWN);
    phone.press(Phone.FIRE);
    assertEquals(24, MedalChase2.state);
    phone.press(Phone.POUND);
    assertEquals("Back(#) on the note", 2, MedalChase2.state);

    split = true; // a reply with a length, in two parts
    // FIRE opens the note again and STAR goes on to the fetched scorecard, state 255.
    phone.press(Phone.FIRE);
    phone.press(Phone.STAR);
    phone.waitForState(255);
    String request = (String) requests.lastElement();
    assertTrue(request, request.startsWith("/backend/globalhighscore1.asp?game=MedalChase2&name="));
    String[] lines = (String[]) Phone.get(phone.menu, "scoreLines");
    assertEquals("1. Jos\u00e9 900", lines[0]);
    assertEquals("7. G 300", lines[6]);
    // Seven lines at five a page make pages 0 and 1.
    phone.press(Phone.DOWN);
    assertEquals(1, Phone.getInt(phone.menu, "scorePage"));
    phone.press(Phone.UP);
    assertEquals(0, Phone.getInt(phone.menu, "scorePage"));
    phone.press(Phone.STAR);
    assertEquals(2, MedalChase2.state);

    // With the reply held, the state stays 24 after STAR while the event thread still takes keys.
    hold = new CountDownLatch(1);
    phone.press(Phone.FIRE);
    phone.press(Phone.STAR);
    assertEquals("keys are handled while the server has not replied", 24, MedalChase2.state);
    hold.countDown();
    phone.waitForState(255);
    phone.press(Phone.STAR);

    // A port bound and then closed has no listener, so the connection fails.
    ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
    System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
    closed.close();
    try {
      phone.press(Phone.FIRE);
      phone.press(Phone.STAR);
      phone.until("no server: the scorecard still opens", () -> MedalChase2.state == 255);
    } finally {
      // The proxy port is put back so that later tests reach the server.
      System.setProperty("http.proxyPort", proxyPort);
    }
    phone.press(Phone.STAR);
  }

  @Test
  public void saveScoreCarriesANewScoreDownTheFirstFive() throws Exception {
    // Six slots, of which saveScore ranks a new score only into the first five.
    phone.menu.names = new String[] {"A", "B", "C", "D", "E", "F"};
    phone.menu.scores = new int[] {50, 40, 30, 20, 10, 7};
    field(0).setString("Ann");
    field(1).setString("a@b");
    phone.game.score = 35;
    phone.midlet.submitForm.saveScore();
    // 35 goes after 40; 30 and 20 move down, E's 10 drops out, and F's 7 in the sixth slot is
    // kept.
    assertArrayEquals(new int[] {50, 40, 35, 30, 20, 7}, scores());
    // Each name is followed by its score, with a different separator at each slot, then '$' and
    // the saved fields.
    assertEquals("A@50/B*40~Ann^35(C)30!D#20%F&7$Ann::a@b::null::lv0", ScoreStore.read());
    phone.game.score = 5;
    phone.midlet.submitForm.saveScore();
    assertArrayEquals("below the fifth: nothing moves", new int[] {50, 40, 35, 30, 20, 7}, scores());
  }

  @Test
  public void startAppParsesARecordWithoutSavedFieldsAndStopsAtABadOne() throws Exception {
    // A record with no '$' part still gives all six names and scores.
    ScoreStore.write("A@9/B*8~C^7(D)6!E#5%F&4");
    phone = new Phone("file");
    phone.toMainMenu();
    assertArrayEquals(new int[] {9, 8, 7, 6, 5, 4}, scores());
    assertArrayEquals(new String[] {"A", "B", "C", "D", "E", "F"}, phone.menu.names);

    // The score after Y cannot be read: the first score is kept and all later ones stay 0.
    ScoreStore.write("X@1/Y*oops~C^7(D)6!E#5%F&4");
    phone = new Phone("file");
    phone.toMainMenu();
    assertArrayEquals("parsing stops at the bad score", new int[] {1, 0, 0, 0, 0, 0}, scores());
    assertEquals("Y", phone.menu.names[1]);
    assertEquals("C", phone.menu.names[2]);
  }

  @Test
  public void scorecardLinesDecodeBackslashUEscapes() throws Exception {
    // decodeEscapes is private, so it is called by reflection.
    Method decode = MenuCanvas.class.getDeclaredMethod("decodeEscapes", String.class);
    decode.setAccessible(true);
    // Plain text passes unchanged; escapes are decoded in the middle, at the start and back to
    // back.
    String[][] cases = {
      {"plain 12", "plain 12"},
      {"Jos\\u00e9 12", "Jos\u00e9 12"},
      {"\\u00c5sa", "\u00c5sa"},
      {"\\u00c5\\u00e9x", "\u00c5\u00e9x"}};
    for (int i = 0; i < cases.length; i++)
      assertEquals(cases[i][1], decode.invoke(phone.menu, cases[i][0]));
  }
}
