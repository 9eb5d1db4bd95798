/*
 * Plays the four levels in turn, ending each by moving its start back one full time limit, and
 * checks each level's limit, pops minimum and people, and that its background's top-left pixel
 * differs from the others. After the fourth, '5' must bring back the menu with level, score and
 * music reset.
 */
import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Job 14: the four levels, each with its own scene and rules, then GAME OVER and back to the menu.
 */
public class EndTest extends GameTest {

	@Test
	public void fourLevelsThenGameOverResetsToTheMenu() throws Exception {
		startLevel1();
		Set backgrounds = new HashSet();
		for (int i = 0; i < 4; i++) {
			waitStatus(7);
			assertEquals(i, canvas.currentLevel);
			MBPopsLevel level = level();
			waitOnScreen(level.sfondo);
			int[] pixel = new int[1];
			level.sfondo.normaleImage.getRGB(pixel, 0, 1, 0, 0, 1, 1);
			backgrounds.add(Integer.valueOf(pixel[0]));
			assertEquals(i == 3 ? 360 : 180, level.maxTime);
			assertEquals(i == 3 ? 55 : 17, MBPopsLevel.minPopsDaRaccogliere);
			assertEquals(i == 1 || i == 2, level.personaggio5 != null);
			assertEquals(i < 3, level.personaggio2 != null);

			// the level's time runs out
			level.startTime -= level.maxTime * 1000;
			// The status after time runs out is 12 plus the level's index, so 12 to 15; only the
			// first three take '5' to load the next.
			waitStatus(12 + i);
			if (i < 3)
				tap(FIVE);
		}
		assertEquals(4, backgrounds.size());

		canvas.punteggio = 30;
		midlet.musicPlayer.parti();
		tap(FIVE);
		waitStatus(16);
		assertEquals(0, canvas.currentLevel);
		assertEquals(0, canvas.punteggio);
		assertFalse(midlet.musicPlayer.isActive);
		Thread.sleep(200);
		assertTrue(onScreen(canvas.splash));
		assertTrue(onScreen(canvas.menu));
	}
}
