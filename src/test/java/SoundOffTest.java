/*
 * Turns the sound off in Opzioni, then plays level 1: the music starts at volume 0, and one
 * collection and one penalty still run to the end.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Job 15, sound off in Opzioni: the volume is 0 for every start, and no effect plays.
 */
public class SoundOffTest extends GameTest {

	@Test
	public void soundOffSilencesTheGame() throws Exception {
		openMenuEntry(2);
		tapGame(Canvas.UP);
		assertFalse(canvas.suonoAttivo);
		tap(FIVE);
		waitStatus(16);

		startLevel1();
		waitUntil(() -> midlet.musicPlayer.isActive);
		assertEquals(0, midlet.musicPlayer.volume);
		assertEquals(0, midlet.gnamPlayer.volume);

		collect();
		assertEquals(1, level().popsRaccolti);
		aimAtTeacher();
		fire();
		assertEquals(175, level().maxTime);
		waitUntil(() -> level().misterPops.status == 34);
		waitUntil(() -> level().misterPops.status < 32);

		// The effects' players are still null after the suction and the spit, so none of them was
		// opened.
		assertNull(midlet.aspirazionePlayer.player);
		assertNull(midlet.gnamPlayer.player);
		assertNull(midlet.sputoPlayer.player);
	}
}
