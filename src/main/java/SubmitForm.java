import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Score entry form. It also writes the high-score record that startApp parses.
 */
final class SubmitForm extends Form implements CommandListener {
  /**submission form at the end*/
  private Command okCommand, cancelCommand;
  private MedalChase2 game;
  String scoreRecord, playerName, email;
  private String savedRecord;

  private String[] savedFields = {"", "", "", ""};
  private TextField nameField, emailField;

  SubmitForm (MedalChase2 game) {
    super("Submit Your Score");
    this.game = game;
    okCommand = new Command("OK", Command.SCREEN, 1);
	cancelCommand = new Command("Cancel", Command.CANCEL, 1);
	nameField = new TextField ("*Your name:","", 15, TextField.ANY);
	emailField = new TextField ("*Email:","", 30, TextField.ANY);
	
	if (game.savedRecord != null && game.savedRecord != "") {
		//parse savedRecord 
		savedRecord = game.savedRecord;
		int i = 0;
		// "Ann::a@b::null::lv0" fills Ann, a@b and null. The trailing "lv0" has no "::" after it
		// and is not stored. More than four separators would overrun savedFields.
		while (savedRecord.indexOf("::") != -1) {
			savedFields[i] = savedRecord.substring(0, savedRecord.indexOf("::"));
			savedRecord = savedRecord.substring(savedRecord.indexOf("::") +2);
			i++;
		}
		// Fields absent from the record stay empty, as setString(null) throws on this host.
		nameField.setString(savedFields[0]);
		emailField.setString(savedFields[1]);
	}
	
	addCommand(okCommand);
	addCommand(cancelCommand);
	
	append(nameField);
	append(emailField);	
	setCommandListener(this);
  } //end constructor

  public final void commandAction (Command c, Displayable d) {
	if (c == okCommand) { //send request
		// Both fields are required. Otherwise an alert stays up until the user dismisses it.
		if (nameField.getString().length() != 0 && emailField.getString().length() != 0) {
			playerName = nameField.getString();
			email = emailField.getString();
			// Submits first, using the playerName set just above, on its own thread so that the
			// form's events are not held up by the network.
			new Thread() { public void run() { game.scoreSubmitter.submit(); } }.start();
			saveScore();
			MedalChase2.state = 2;
			game.display.setCurrent(game.menuCanvas);
		} else {
			Alert alert = new Alert("");
			alert.setString("Please fill the fields marked with '*'");
			alert.setType(AlertType.INFO);
			alert.setTimeout(Alert.FOREVER);
			game.display.setCurrent(alert);			
		}
	} else if (c == cancelCommand) {//save and return to the menu canvas
		saveScore();
		MedalChase2.state = 2;
		game.display.setCurrent(game.menuCanvas);
	}
  } //end commandAction()
  /** empties the name and email fields */
  final void reset() {
	nameField.setString("");
	emailField.setString("");
  } //end reset()

/**save name and email to String playerName, String email and records array 
 * savedFields for reuse, insert the score into the high scores and store the record*/  
  public final void saveScore () {
	  //save fields
	  playerName = nameField.getString();
	  email = emailField.getString();
	savedFields[0] = nameField.getString(); //Name
	savedFields[1] = emailField.getString(); //Email
	//save scores
  	int tempInt = 0;
  	int tempPoints = game.gameCanvas.score;
  	String tempName = playerName, nextName;
	// The new score and its name carry down the first five slots, and the fifth's old entry is
	// dropped. 50,40,30,20,10 with 35 become 50,40,35,30,20. The sixth slot never moves.
	for (int i = 0; i < 5; i++) {
		if (tempPoints > game.menuCanvas.scores[i]) {
			tempInt = game.menuCanvas.scores[i];
			game.menuCanvas.scores[i] = tempPoints;
			tempPoints = tempInt;
			nextName = game.menuCanvas.names[i];
			game.menuCanvas.names[i] = tempName;
			tempName = nextName;
		}
	}
	//save new scores
	scoreRecord = game.menuCanvas.names[0] + "@" + game.menuCanvas.scores[0] +
			"/" + game.menuCanvas.names[1] + "*" + game.menuCanvas.scores[1] +
			"~" + game.menuCanvas.names[2] + "^" + game.menuCanvas.scores[2] +
			"(" + game.menuCanvas.names[3] + ")" + game.menuCanvas.scores[3] +
			"!" + game.menuCanvas.names[4] + "#" + game.menuCanvas.scores[4]+
			"%" + game.menuCanvas.names[5] + "&" + game.menuCanvas.scores[5];
	//save fields	
	game.savedRecord = playerName + "::" + email + "::"+ null + "::lv"+ 0; 
	
	// "$" separates the scores from the saved fields, e.g. "...&0$Ann::a@b::null::lv0".
	scoreRecord += "$" + game.savedRecord;
	ScoreStore.write(scoreRecord); 
  } //end saveScore()
} //end Form
