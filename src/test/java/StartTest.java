/*
 * From a fresh record store, waits through scene 2 to the menu. Checks the defaults both in memory
 * and as stored: "1" in record 1 and "0" in record 2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The start reaches the main menu with the saved data loaded (a first start: the defaults). */
public class StartTest {

	@Test
	public void firstStartReachesMenuWithDefaultsStored() throws Exception {
		Phone.start();
		Phone.waitForScene(2);
		Phone.waitForScene(4);
		assertFalse(GameScreen.music.disabled);
		assertEquals(0, GameScreen.coins);
		assertEquals("1", Phone.record(1));
		assertEquals("0", Phone.record(2));
	}
}
