/*
 * Opens the mode choice by waiting for scene 7, checks that GameScreen.modeChoice stays at 1 and 0
 * at the two ends, and waits for scene 4 after BACK.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Start opens the choice of crystal ball or fortune teller; back returns to the menu. */
public class ModeSelectTest {

	@Test
	public void movesBetweenBothChoicesAndGoesBack() throws Exception {
		Phone.startToMenu();
		Phone.pressAndWait(Phone.CONFIRM, 7);
		Phone.press(Phone.DOWN);
		assertEquals(1, GameScreen.modeChoice);
		Phone.press(Phone.DOWN);
		assertEquals(1, GameScreen.modeChoice);
		Phone.press(Phone.UP);
		assertEquals(0, GameScreen.modeChoice);
		Phone.press(Phone.UP);
		assertEquals(0, GameScreen.modeChoice);
		Phone.pressAndWait(Phone.BACK, 4);
	}
}
