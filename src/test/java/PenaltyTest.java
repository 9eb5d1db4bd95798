import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job 11: fire on a person instead of its pops, and the score's floor at 0.
 */
public class PenaltyTest extends GameTest {

	@Test
	public void fireOnThePersonCostsPointsAndTime() throws Exception {
		startLevel1();
		MBPopsLevel level = level();
		// on the bucket, above its collision area
		aimAt(level.personaggio1, 2, 2);
		fire();
		assertEquals(0, canvas.punteggio);
		assertEquals(175, level.maxTime);
		assertEquals(0, level.popsRaccolti);
		assertEquals(35, level.personaggio1.status);
		// Mr. Pops spits, with its sound
		waitUntil(() -> level.misterPops.status == 34);
		waitUntil(() -> midlet.sputoPlayer.isActive);
		waitUntil(() -> level.misterPops.status < 32);

		// the teacher: a penalty from a score above 3
		canvas.punteggio = 20;
		aimAtTeacher();
		fire();
		assertEquals(17, canvas.punteggio);
		assertEquals(170, level.maxTime);
		assertEquals(35, level.personaggio2.status);
	}
}
