import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class ScoreSubmitter {
  private MedalChase2 game;
  int delayTicks;
  private HttpConnection connection;

  ScoreSubmitter (MedalChase2 game) {
    this.game = game;
  }

  /**
   * Blocks on HTTP. Any failure is only printed, leaving the state and screen unchanged. The
   * connection is closed either way.
   */
  public final void submit() {
    try {
      connection = (HttpConnection) Connector.open(
	      "http://scores.example/backend/scoresubmission.asp?game=MedalChase2&name=" +
	      encode(game.submitForm.playerName.replace(' ', '_')) + "&score=" + game.gameCanvas.score +
	      "&series=N240_320");
	  // Reading the response code makes the request actually go out.
	  connection.getResponseCode(); 
	  MedalChase2.state = 2;
	  game.display.setCurrent(game.menuCanvas);
	} catch (Exception e) {e.printStackTrace();
	} finally {
	  try {
	    connection.close();
	  } catch (Exception e) {e.printStackTrace();}
	}
  } //end submit()

  /** percent-encodes every UTF-8 byte except letters, digits and "-_." */
  private static String encode(String text) throws java.io.UnsupportedEncodingException {
    byte[] bytes = text.getBytes("UTF-8");
    StringBuffer out = new StringBuffer();
    for (int i = 0; i < bytes.length; i++) {
      // The mask turns a signed byte into 0 to 255, so -61 becomes 195 and is written as "%C3".
      int b = bytes[i] & 0xFF;
      if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_' || b == '.') {
        out.append((char) b);
      } else {
        out.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 0xF));
      }
    }
    return out.toString();
  } //end encode()
} //end class
