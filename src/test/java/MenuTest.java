import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.device.ui.CommandUI;

/**
 * Job 2: the menu's entries, wrapping both ways, and the OK command acting as '5'.
 */
public class MenuTest extends GameTest {

	@Test
	public void directionsWrapAndOkOpensTheShownEntry() throws Exception {
		tapGame(Canvas.UP);
		assertEquals(6, canvas.menu.getFrame());
		tapGame(Canvas.RIGHT);
		assertEquals(0, canvas.menu.getFrame());
		tapGame(Canvas.LEFT);
		assertEquals(6, canvas.menu.getFrame());
		tapGame(Canvas.DOWN);
		tapGame(Canvas.DOWN);
		assertEquals(1, canvas.menu.getFrame());
		assertEquals(1, canvas.menu.theSprite.getFrame());

		// the phone's OK soft key, as the host sends it
		Command ok = ((CommandUI) host.getCurrentUI().getCommandsUI().elementAt(0)).getCommand();
		host.commandAction(ok, canvas);
		waitStatus(19);
	}
}
