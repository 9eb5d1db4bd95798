import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job 12: more pops than the level's minimum wins it; '5' then loads the next level.
 */
public class WinTest extends GameTest {

	@Test
	public void morePopsThanTheMinimumWins() throws Exception {
		startLevel1();
		MBPopsLevel level = level();
		level.popsRaccolti = 16;
		collect();
		// 17 is the minimum itself: not enough
		assertEquals(17, level.popsRaccolti);
		assertEquals(7, canvas.status);

		aimAtPops();
		fire();
		waitStatus(8);
		assertEquals(18, level.popsRaccolti);
		assertNull(level.misterPops);

		tap(FIVE);
		waitStatus(7);
		assertEquals(1, canvas.currentLevel);
		assertEquals(30, canvas.punteggio);
	}
}
