import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * One of the game's sounds, a MIDI resource. isActive is true from parti until stoppa or the end
 * of the sound.
 */
public class MBPopsPlayer implements PlayerListener {

	boolean isActive = false;

	// percorso del file midi
	String path;

	// volume da 0 a 100, vale anche per le partenze successive
	int volume = 100;

	Player player = null;

	public MBPopsPlayer(String p) {
		path = p;
	}

	/**
	 * Starts the sound from its beginning. A player that reached its end is closed by the host,
	 * so each start makes a new one.
	 */
	public void parti() {
		try {

			stoppa();

			// Set at once, so no other thread starts it again while the player is made.
			isActive = true;

			InputStream is = getClass().getResourceAsStream(path);

			player = Manager.createPlayer(is, "audio/midi");
			player.addPlayerListener(this);
			player.realize();

			settaVolume(volume);

			player.start();

		} catch (Exception ex) {
			isActive = false;
			ex.printStackTrace();
		}
	}

	public void stoppa() {
		try {

			isActive = false;

			if (player != null) {
				player.close();
				player = null;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void settaVolume(int level) {
		try {

			volume = level;

			if (player != null) {
				VolumeControl vc = (VolumeControl) player
						.getControl("VolumeControl");

				if (vc != null)
					vc.setLevel(volume);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void playerUpdate(Player p, String event, Object eventData) {

		// solo la fine del player corrente conta
		if ((p == player) && PlayerListener.END_OF_MEDIA.equals(event))
			isActive = false;
	}
}
