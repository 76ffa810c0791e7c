/*
 * Under the unpaid default, the fortune teller goes straight through scene 22 to 51. The crystal
 * ball does the same after its second reading. Confirming the offer passes scene 52 and returns to
 * the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mobilehotdog.hotdogbundled.core.BundledMIDlet;

import org.junit.Test;

/** Unpaid: the fortune teller at once, the crystal ball after two readings, lead to the offer. */
public class TrialTest {

	@Test
	public void unpaidLeadsToTheFullVersionOfferAndBackToTheMenu() throws Exception {
		Phone.startToMenu();
		Phone.pressAndWait(Phone.CONFIRM, 7);
		Phone.press(Phone.DOWN);
		Phone.pressAndWait(Phone.CONFIRM, 22);
		Phone.waitForScene(51);
		Phone.pressAndWait(Phone.BACK, 4);

		Phone.openCrystalBall();
		Phone.readCrystalBall();
		Phone.press(Phone.CONFIRM);
		Phone.readCrystalBall();
		Phone.pressAndWait(Phone.CONFIRM, 22);
		Phone.waitForScene(51);
		Phone.pressAndWait(Phone.CONFIRM, 52);
		Phone.waitForScene(4);
		// Here the paid flag is never set, so the purchase request ends as d_2 and a(0) still
		// returns true.
		assertEquals(BundledMIDlet.d_2, BundledMIDlet.f());
		assertTrue(BundledMIDlet.a(0));
	}
}
