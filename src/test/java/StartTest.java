/*
 * Checks the state the shared start-up leaves: status 16, the splash and the menu on its first
 * entry, and one command on offer.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.device.ui.CommandUI;

/**
 * Job 1: the host starts MBPops, which loads and shows the menu.
 */
public class StartTest extends GameTest {

	@Test
	public void hostStartsTheGameOnItsMenu() throws Exception {
		assertEquals(16, canvas.status);
		assertTrue(onScreen(canvas.splash));
		assertTrue(onScreen(canvas.menu));
		assertEquals(0, canvas.menu.getFrame());

		// The host's list of the canvas's commands, where only the OK command from startApp should
		// appear.
		Vector commands = host.getCurrentUI().getCommandsUI();
		assertEquals(1, commands.size());
		assertEquals(Command.OK, ((CommandUI) commands.elementAt(0)).getCommand().getCommandType());
	}
}
