import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: it owns the display, the sounds and the one canvas.
 */
public class MBPops extends MIDlet implements CommandListener {

	Display display;

	MBPopsCanvas canvas = null;

	// suoni
	MBPopsPlayer musicPlayer;
	MBPopsPlayer aspirazionePlayer;
	MBPopsPlayer gnamPlayer;
	MBPopsPlayer sputoPlayer;

	// acts as the '5' key until level 1 starts
	Command okCommand;

	public void startApp() {
		try {

			display = Display.getDisplay(this);

			// After a pause the game goes on where it was.
			if (canvas == null) {

				// The players come first: the canvas's thread reads musicPlayer at once.
				musicPlayer = new MBPopsPlayer("/suoni/musica.mid");
				aspirazionePlayer = new MBPopsPlayer("/suoni/aspirazione.mid");
				gnamPlayer = new MBPopsPlayer("/suoni/gnam.mid");
				sputoPlayer = new MBPopsPlayer("/suoni/sputo.mid");

				canvas = new MBPopsCanvas(this);

				okCommand = new Command("OK", Command.OK, 1);
				canvas.addCommand(okCommand);
				canvas.setCommandListener(this);
			}

			display.setCurrent(canvas);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		try {

			if (musicPlayer != null)
				musicPlayer.stoppa();

			notifyDestroyed();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Volume of every sound, 0 to 100; it holds for later starts too.
	 */
	public void setAudioLevel(int level) {
		musicPlayer.settaVolume(level);
		aspirazionePlayer.settaVolume(level);
		gnamPlayer.settaVolume(level);
		sputoPlayer.settaVolume(level);
	}

	public void removeOKcommand() {
		canvas.removeCommand(okCommand);
	}

	public void commandAction(Command c, Displayable d) {

		// come il tasto '5'
		if (c == okCommand) {
			canvas.keyPressed(Canvas.KEY_NUM5);
			canvas.keyReleased(Canvas.KEY_NUM5);
		}
	}
}
