import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Jobs 3 to 7: the menu's pages, each opened with '5' and left with '5'.
 */
public class PagesTest extends GameTest {

	/** Opens entry n, checks the page and what it shows, and returns to the menu. */
	static void openAndReturn(int entry, int status, int image) throws InterruptedException {
		openMenuEntry(entry);
		waitStatus(status);
		Thread.sleep(200);
		assertFalse(onScreen(canvas.menu));
		assertEquals(image != 0, onScreen(canvas.splash));
		if (image != 0)
			assertEquals(image, canvas.splash.lastImg);

		tap(FIVE);
		waitStatus(16);
		Thread.sleep(200);
		// back on the menu: the splash and the strip alone
		assertEquals(2, canvas.theLM.getSize());
		assertTrue(onScreen(canvas.menu));
		assertEquals(27, canvas.splash.lastImg);
	}

	@Test
	public void istruzioni() throws Exception {
		openAndReturn(1, 19, 0);
	}

	@Test
	public void opzioniFlipsTheSoundWithAnyDirection() throws Exception {
		openMenuEntry(2);
		waitStatus(20);
		int[] directions = { Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT };
		for (int i = 0; i < directions.length; i++) {
			boolean before = canvas.suonoAttivo;
			tapGame(directions[i]);
			assertEquals(!before, canvas.suonoAttivo);
		}
		// fire and '5' leave the flag alone
		tapGame(Canvas.FIRE);
		waitStatus(16);
		assertTrue(canvas.suonoAttivo);
		openAndReturn(2, 20, 0);
	}

	@Test
	public void pops() throws Exception {
		openAndReturn(3, 21, 30);
	}

	@Test
	public void concorso() throws Exception {
		openAndReturn(4, 22, 0);
	}

	@Test
	public void credits() throws Exception {
		openAndReturn(5, 23, 31);
	}
}
