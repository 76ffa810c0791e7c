/*
 * Checks GameScreen.menuIndex after each press, starting with UP so the test holds whether the
 * menu opens on item 0 or is already clamped there.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Up and down move between the menu's 4 items and stop at both ends. */
public class MenuTest {

	@Test
	public void movesAndStopsAtBothEnds() throws Exception {
		Phone.startToMenu();
		Phone.press(Phone.UP);
		assertEquals(0, GameScreen.menuIndex);
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
		assertEquals(3, GameScreen.menuIndex);
		Phone.press(Phone.DOWN);
		assertEquals(3, GameScreen.menuIndex);
		Phone.press(Phone.UP);
		assertEquals(2, GameScreen.menuIndex);
	}
}
