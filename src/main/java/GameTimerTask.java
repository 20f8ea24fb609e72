/*
 * Runs on each timer tick: repaints the canvas matching the menu's screen mode, then either counts
 * ticks towards a score submission in state 11 or repaints the menu again.
 */
import java.util.TimerTask;

final class GameTimerTask extends TimerTask {
  private MedalChase2 game;
  int count;

  GameTimerTask (MedalChase2 game) {
    this.game = game;
  }

  public final void run() {
	  if (game.menuCanvas.screenMode == 0)
		  game.menuCanvas.repaint();	  
	  else if (game.menuCanvas.screenMode == 2)
		  game.gameCanvas.repaint();
	  if (MedalChase2.state == 11) {
		  // count up to 10 ticks, then submit
		  if (game.scoreSubmitter.delayTicks > 0)
			  game.scoreSubmitter.delayTicks++;
		  // Fires once per arming, because the count keeps rising past 10.
		  if (game.scoreSubmitter.delayTicks == 10){
			  game.scoreSubmitter.submit();
		  }
	  }
	  else 
		  game.menuCanvas.repaint();
  } //end run()
} //end TimerTask
