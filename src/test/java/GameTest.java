import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's Headless host once for each test class (each has its own
 * JVM), waits for the menu, and plays it by sending keys to the canvas as the host does.
 */
public abstract class GameTest {

	static MBPops midlet;

	static MBPopsCanvas canvas;

	static final int FIVE = 53;

	interface Condition {
		boolean holds();
	}

	@BeforeClass
	public static void startTheGame() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "MBPops" });
		waitUntil(new Condition() {
			public boolean holds() {
				return MIDletBridge.getCurrentMIDlet() instanceof MBPops;
			}
		});
		midlet = (MBPops) MIDletBridge.getCurrentMIDlet();
		waitUntil(new Condition() {
			public boolean holds() {
				return midlet.canvas != null && midlet.canvas.status == 16;
			}
		});
		canvas = midlet.canvas;
	}

	static void waitUntil(Condition c) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!c.holds()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	static void waitStatus(final int status) throws InterruptedException {
		waitUntil(new Condition() {
			public boolean holds() {
				return canvas.status == status;
			}
		});
	}

	/** A press long enough for the game's paint to see the key. */
	static void press(int keyCode) throws InterruptedException {
		canvas.keyPressed(keyCode);
		Thread.sleep(150);
		canvas.keyReleased(keyCode);
		Thread.sleep(50);
	}

	static void pressGame(int gameAction) throws InterruptedException {
		press(canvas.getKeyCode(gameAction));
	}

	static boolean onScreen(MBPopsAnimImg img) {
		for (int i = 0; i < canvas.theLM.getSize(); i++)
			if (canvas.theLM.getLayerAt(i) == img.theSprite)
				return true;
		return false;
	}

	static MBPopsLevel level() {
		return canvas.level[canvas.currentLevel];
	}

	/** Waits on the menu, where run() measures moveDelta, then plays the first entry. */
	static void startLevel1() throws InterruptedException {
		Thread.sleep(1000);
		press(FIVE);
		waitStatus(7);
	}

	/** Puts the crosshair on the screen point (x, y) of a person. */
	static void aimAt(MBPopsAnimImg person, int x, int y) {
		level().mirino.sposta(person.theSprite.getX() + x, person.theSprite.getY() + y);
	}

	/** Opens menu entry n from the first one. */
	static void openMenuEntry(int n) throws InterruptedException {
		for (int i = 0; i < n; i++)
			pressGame(Canvas.DOWN);
		assertEquals(n, canvas.menu.getFrame());
		press(FIVE);
	}
}
