import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

/**
 * Job 8: Esci ends the MIDlet and the host's launcher comes back.
 */
public class ExitTest extends GameTest {

	@Test
	public void esciEndsTheMidlet() throws Exception {
		tapGame(Canvas.UP);
		assertEquals(6, canvas.menu.getFrame());
		host.keyPressed(FIVE);
		waitUntil(() -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}
}
