/*
 * Checks that the sound setting and the coins are saved: the test turns the sound off and does two
 * readings, then quits. It resets the static scene and coins by hand and restarts in the same host
 * and record store. The restarted app must load the sound as off and two coins.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The sound flag and the coin count survive an exit and a new start. */
public class SavedDataTest {

	@Test
	public void soundFlagAndCoinsSurviveARestart() throws Exception {
		EasyDecision first = Phone.startToMenu();
		Phone.press(Phone.DOWN, Phone.CONFIRM);
		Phone.openCrystalBall();
		Phone.readCrystalBall();
		Phone.press(Phone.CONFIRM);
		Phone.readCrystalBall();
		Phone.pressAndWait(Phone.BACK, 4);
		Phone.press(Phone.BACK);
		// Waiting until the current MIDlet is no longer the first one shows that the app has ended
		// before the restart.
		Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != first);

		// A phone loads the classes afresh for a new start; this JVM keeps them, so the scene and
		// the coins go back to their first values here.
		GameScreen.scene = 0;
		GameScreen.coins = 0;
		Phone.restart();
		Phone.waitForScene(4);
		assertTrue(GameScreen.music.disabled);
		assertEquals(2, GameScreen.coins);
	}
}
