/*
 * Starts the game: the constructor builds the screens, submitter, refresh task and career, then
 * loads two bitmap fonts and prepares a MIDI player. startApp parses the stored record into the
 * menu's six name and score slots plus saved player fields, rebuilds the submit form so it sees
 * them, starts the 100 ms refresh timer and shows the menu. The static state is shared with the
 * timer task and submitter, and pausing ends the app through destroyApp.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class MedalChase2 extends MIDlet {
	Display display;
	MenuCanvas menuCanvas;
	GameScreen gameCanvas;
	SubmitForm submitForm;
	ScoreSubmitter scoreSubmitter; //score posting to website
	FontLoader textFont, highlightFont;
	GameTimerTask refreshTask; //GameTimerTask
	private Timer timer;
	Career career;
	Font font;
	public static int state;
	public int screenWidth, screenHeight;
	String savedRecord;
	public Player player;
	private InputStream musicStream;

	public MedalChase2 () {
      // Only the first font is kept: the menu canvas draws "LOADING..." with it.
      font = Font.getFont (Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      Font.getFont (Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
      Font.getFont (Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
      Font.getFont (Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
      
      Font.getFont (Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
      Font.getFont (Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
      
      Font.getFont (Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
      
    // Default for the form built below: split on "::" it gives three empty fields, so name and
    // email start empty.
    savedRecord = "::::::";
    // Fixed at 240x320, the size also named in the submitter's series parameter.
    screenWidth = 240;
    screenHeight = 320;
    submitForm = new SubmitForm (this);
	display = Display.getDisplay(this);
	menuCanvas = new MenuCanvas (this);
	gameCanvas = new GameScreen (this);
    gameCanvas.setFullScreenMode(true);
    menuCanvas.setFullScreenMode(true);
    scoreSubmitter = new ScoreSubmitter (this);
    // Created once and scheduled in startApp, since a TimerTask can be scheduled on only one
    // timer.
    refreshTask = new GameTimerTask (this);
    career = new Career ();
    
      	// An IOException from either font skips the music setup and leaves player null, which
      	// destroyApp checks for.
      	try {
          highlightFont = FontLoader.load("15b_r_Fugu.fnt", 15);
          textFont = FontLoader.load("15b_0_Fugu.fnt", 15);

			// Kept in a field so destroyApp can close it after the player.
			musicStream = this.getClass().getResourceAsStream("/intro.mid");
			
		  player = Manager.createPlayer (musicStream, "audio/midi");
		  player.realize();
      	}catch(IOException ioe) {
          System.out.println(ioe);
        }catch (MediaException me) {
            me.printStackTrace();
        }
		    
        
	} //end constructor

	protected void startApp() {
		try{
          // Resets the static state read by the timer task, where only 11 starts submission
          // counting.
          state = 0;
          submitForm.scoreRecord = ScoreStore.read();
          // retrieve from record
          String scoreRecord = submitForm.scoreRecord;
          
          int i = 0;
          
          // Parsing stops at the first bad slot: a missing delimiter gives indexOf -1 so substring
          // throws, or parseInt throws on a non-number. Earlier slots keep their values and
          // startup carries on.
          try {
            //parsing names and scores from scoreRecord = XX@000/XX*000~XX^000(XX)000!XX#000%XX&000$saved fields
            menuCanvas.names[i] = scoreRecord.substring(0, scoreRecord.indexOf('@')); // First name
            menuCanvas.scores [i] = Integer.parseInt(
                scoreRecord.substring(scoreRecord.indexOf('@') + 1, scoreRecord.indexOf('/'))); //first score = XXX
            i++;

            menuCanvas.names[i] = scoreRecord.substring(scoreRecord.indexOf('/') + 1, scoreRecord.indexOf('*'));
            menuCanvas.scores [i] = Integer.parseInt(
                scoreRecord.substring(scoreRecord.indexOf('*') + 1, scoreRecord.indexOf('~'))); // second scores
            i++;
            
            menuCanvas.names[i] = scoreRecord.substring(scoreRecord.indexOf('~') + 1, scoreRecord.indexOf('^'));
            menuCanvas.scores [i] = Integer.parseInt(
                scoreRecord.substring(scoreRecord.indexOf('^') + 1, scoreRecord.indexOf('('))); //third scores
            i++;

            menuCanvas.names[i] = scoreRecord.substring(scoreRecord.indexOf('(') + 1, scoreRecord.indexOf(')'));
            menuCanvas.scores [i] = Integer.parseInt(
                scoreRecord.substring(scoreRecord.indexOf(')') + 1, scoreRecord.indexOf('!'))); //fourth scores
            i++;
            
            menuCanvas.names[i] = scoreRecord.substring(scoreRecord.indexOf('!') + 1, scoreRecord.indexOf('#'));
            menuCanvas.scores [i] = Integer.parseInt(
                scoreRecord.substring(scoreRecord.indexOf('#') + 1, scoreRecord.indexOf('%'))); //fifth scores
            i++;
            
            menuCanvas.names[i] = scoreRecord.substring(scoreRecord.indexOf('%') + 1, scoreRecord.indexOf('&'));
            // The $ part is optional: without it the sixth score runs to the end of the record.
            if (scoreRecord.indexOf("$") != -1) {
            	menuCanvas.scores [i] = Integer.parseInt(
            			scoreRecord.substring(scoreRecord.indexOf('&') + 1, scoreRecord.indexOf('$')));
            	//records saved scores
            	menuCanvas.medalChase2.savedRecord = scoreRecord.substring(scoreRecord.indexOf('$') + 1, scoreRecord.length());
            } else
            	menuCanvas.scores [i] = Integer.parseInt(
            			scoreRecord.substring(scoreRecord.indexOf('&') + 1, scoreRecord.length())); //sixth scores
            i++;

	          }catch (Exception e) {
	            e.printStackTrace();
	          }
          
          menuCanvas.items = MenuCanvas.createItems();
          menuCanvas.setItems(menuCanvas.items);
          // Rebuilt because the form's constructor reads savedRecord, so only a form made after
          // the parse prefills the fields.
          submitForm = new SubmitForm (this);
          timer = new Timer();
		  // The first tick runs at once, then every 100 ms.
		  timer.schedule(refreshTask, 0, 100);
		  display.setCurrent(menuCanvas);

          } catch (Exception e) {e.printStackTrace();}
	} //end startApp()

	protected void pauseApp() {
		// Pausing ends the MIDlet instead of suspending it, with the same clean-up as EXIT.
		destroyApp(true);
		// Tells the platform the MIDlet has ended, after which it does not call destroyApp itself.
		notifyDestroyed();
	}

	protected void destroyApp(boolean unconditional) {
		// The refresh timer and the music player stop before the two canvas references are cleared.
		if (timer != null)
			timer.cancel();
		if (player != null)
			player.close();
		// musicStream is null if the constructor failed before opening it, and that exception is
		// ignored.
		try {
			musicStream.close();
		} catch (Exception e) {}
		if (menuCanvas != null)
			menuCanvas = null;
		if (gameCanvas != null)
			gameCanvas = null;
	}
} //end class
