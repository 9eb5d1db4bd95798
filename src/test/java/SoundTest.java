import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

/**
 * Job 15, sound on: the music starts with level 1, starts again when it ends, and stops for
 * each suction.
 */
public class SoundTest extends GameTest {

	@Test
	public void musicPlaysThroughTheLevel() throws Exception {
		startLevel1();
		MBPopsPlayer music = midlet.musicPlayer;
		waitUntil(() -> music.isActive && music.volume == 20);
		Player first = music.player;
		// the four seconds of music end, and the level starts them again
		waitUntil(() -> !music.isActive);
		waitUntil(() -> music.player != null && music.player != first && music.isActive);
		assertEquals(20, music.volume);

		aimAtPops();
		fire();
		waitUntil(() -> midlet.aspirazionePlayer.isActive);
		assertFalse(music.isActive);
		waitUntil(() -> level().misterPops.status < 32);
		waitUntil(() -> music.isActive);
	}
}
