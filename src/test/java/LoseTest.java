import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job 13: the time runs out, 5 s sooner for each penalty; '5' then loads the next level.
 */
public class LoseTest extends GameTest {

	@Test
	public void timeRunningOutLosesTheLevel() throws Exception {
		startLevel1();
		MBPopsLevel level = level();
		level.startTime -= 178000;
		Thread.sleep(300);
		assertEquals(7, canvas.status);

		// a penalty takes the limit to 175 s
		aimAtTeacher();
		fire();
		waitStatus(12);
		assertNull(level.misterPops);

		tap(FIVE);
		waitStatus(7);
		assertEquals(1, canvas.currentLevel);
	}
}
