import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Job 9: level 1 loads and plays: the crosshair, Mr. Pops following it, the people patrolling.
 */
public class PlayTest extends GameTest {

	@Test
	public void levelOnePlays() throws Exception {
		startLevel1();
		MBPopsLevel level = level();
		waitOnScreen(level.misterPops);
		assertTrue(onScreen(level.mirino));
		assertTrue(onScreen(level.sfondo));
		// level 1 took the OK command off
		assertEquals(0, host.getCurrentUI().getCommandsUI().size());

		assertTrue(level.personaggio4.dx < 0);
		int popsX = level.misterPops.posX;
		int sceneX = level.sfondo.posX;
		int bucketX = level.personaggio1.posX;
		int y = level.mirino.posY;
		// held right: the crosshair goes to the edge and stays on screen
		host.keyPressed(canvas.getKeyCode(Canvas.RIGHT));
		Thread.sleep(2500);
		assertEquals(canvas.width - level.mirino.width / 2, level.mirino.posX);
		assertEquals(y, level.mirino.posY);
		// Mr. Pops walks after it, on the walk-right frames 21 to 26
		waitUntil(() -> level.misterPops.status == 31 && level.misterPops.theSprite.getFrame() >= 21
				&& level.misterPops.theSprite.getFrame() <= 26);
		host.keyReleased(canvas.getKeyCode(Canvas.RIGHT));
		assertTrue(level.misterPops.posX > popsX);
		// the scene scrolls the other way with the bucket on it, as far as the background's edge
		assertTrue(level.sfondo.posX < sceneX);
		assertTrue(level.sfondo.posX >= level.sfondo.width / 2);
		assertEquals(bucketX - (sceneX - level.sfondo.posX), level.personaggio1.posX);

		// the girl, who walked off to the left, waits and turns back
		waitUntil(() -> level.personaggio4.dx > 0);
		assertEquals(31, level.personaggio4.status);
	}
}
