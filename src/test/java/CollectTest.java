import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job 10: fire on a collectable person's pops.
 */
public class CollectTest extends GameTest {

	@Test
	public void fireOnThePopsCollectsIt() throws Exception {
		startLevel1();
		MBPopsLevel level = level();
		aimAtPops();
		fire();
		assertEquals(15, canvas.punteggio);
		assertEquals(1, level.popsRaccolti);
		assertEquals(180, level.maxTime);
		// Mr. Pops sucks, eats and comes back, with the sounds
		waitUntil(() -> midlet.aspirazionePlayer.isActive);
		waitUntil(() -> level.misterPops.status == 33);
		waitUntil(() -> midlet.gnamPlayer.isActive);
		waitUntil(() -> level.misterPops.status < 32);
		assertEquals(1, level.popsRaccolti);
	}
}
