/*
 * Presses the menu's sound item twice and checks both the music flags and the Player state. The
 * state goes from STARTED, to PREFETCHED once the sound is off, and back to STARTED.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

/** The menu's sound item turns the music off and on again. */
public class SoundTest {

	@Test
	public void soundItemStopsAndStartsTheMusic() throws Exception {
		Phone.startToMenu();
		assertEquals(Player.STARTED, GameScreen.music.player.getState());

		// DOWN selects the second menu item. press returns only once the key is handled, so the
		// flags can be read at once.
		Phone.press(Phone.DOWN, Phone.CONFIRM);
		assertTrue(GameScreen.music.disabled);
		assertFalse(GameScreen.music.playing);
		assertEquals(Player.PREFETCHED, GameScreen.music.player.getState());

		Phone.press(Phone.DOWN, Phone.CONFIRM);
		assertFalse(GameScreen.music.disabled);
		assertTrue(GameScreen.music.playing);
		assertEquals(Player.STARTED, GameScreen.music.player.getState());
	}
}
