/*
 * Turns sound off from the menu, presses Back, and waits until the emulator's current MIDlet is no
 * longer this app. Record 1 must then hold "0", the sound-off flag.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Back on the menu shows the exit screen, then destroyApp saves the data and the MIDlet ends. */
public class ExitTest {

	@Test
	public void backOnMenuExitsAndSaves() throws Exception {
		EasyDecision app = Phone.startToMenu();
		Phone.press(Phone.DOWN, Phone.CONFIRM);
		Phone.press(Phone.BACK);
		Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != app);
		assertEquals(6, GameScreen.scene);
		assertEquals("0", Phone.record(1));
	}
}
