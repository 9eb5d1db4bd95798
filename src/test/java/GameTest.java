import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's Headless host once for each test class (each has its own
 * JVM), waits for the menu, and plays it by sending keys through the host.
 */
public abstract class GameTest {

	static MBPops midlet;

	static MBPopsCanvas canvas;

	/** The host's side of the display: keys sent here reach the canvas on the host's thread. */
	static DisplayAccess host;

	static final int FIVE = Canvas.KEY_NUM5;

	interface Condition {
		boolean holds();
	}

	@BeforeClass
	public static void startTheGame() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "MBPops" });
		waitUntil(() -> MIDletBridge.getCurrentMIDlet() instanceof MBPops);
		midlet = (MBPops) MIDletBridge.getCurrentMIDlet();
		waitUntil(() -> midlet.canvas != null && midlet.canvas.status == 16);
		canvas = midlet.canvas;
		host = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	static void waitUntil(Condition c) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!c.holds()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	static void waitStatus(int status) throws InterruptedException {
		waitUntil(() -> canvas.status == status);
	}

	/** Waits until the host's thread has handled every key sent so far. */
	static void sync() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		midlet.display.callSerially(done::countDown);
		assertTrue(done.await(20, TimeUnit.SECONDS));
	}

	static void tap(int keyCode) throws InterruptedException {
		host.keyPressed(keyCode);
		host.keyReleased(keyCode);
		sync();
	}

	static void tapGame(int gameAction) throws InterruptedException {
		tap(canvas.getKeyCode(gameAction));
	}

	/** '5' held long enough for the level, which reads the key as it paints. */
	static void fire() throws InterruptedException {
		host.keyPressed(FIVE);
		sync();
		Thread.sleep(200);
		host.keyReleased(FIVE);
		sync();
	}

	static void waitOnScreen(MBPopsAnimImg img) throws InterruptedException {
		waitUntil(() -> onScreen(img));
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
		tap(FIVE);
		waitStatus(7);
		// the first sound the host opens keeps the game busy for a while
		waitUntil(() -> midlet.musicPlayer.player != null);
		waitOnScreen(level().personaggio1);
	}

	/** Puts the crosshair on the point (x, y) of a person's frame. */
	static void aimAt(MBPopsAnimImg person, int x, int y) {
		level().mirino.sposta(person.theSprite.getX() + x, person.theSprite.getY() + y);
	}

	/** Aims at the pops of level 1's bucket: the centre of its collision area (4, 14, 10, 10). */
	static void aimAtPops() {
		aimAt(level().personaggio1, 9, 19);
	}

	/** Aims at level 1's teacher, who has no collision area: fire on her is always a penalty. */
	static void aimAtTeacher() {
		aimAt(level().personaggio2, 9, 15);
	}

	/** Fires on level 1's bucket, a collectable person, and waits for Mr. Pops to come back. */
	static void collect() throws InterruptedException {
		MBPopsAnimImg misterPops = level().misterPops;
		aimAtPops();
		fire();
		waitUntil(() -> misterPops.status == 33);
		waitUntil(() -> misterPops.status < 32);
	}

	/** Opens menu entry n from the first one. */
	static void openMenuEntry(int n) throws InterruptedException {
		for (int i = 0; i < n; i++)
			tapGame(Canvas.DOWN);
		assertEquals(n, canvas.menu.getFrame());
		tap(FIVE);
	}
}
