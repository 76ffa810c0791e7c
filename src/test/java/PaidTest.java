/*
 * Checks the app when BundledMIDlet is marked paid before it starts. Five crystal ball readings in
 * a row each return to the question prompt at step 12. The fortune teller path from the menu
 * reaches step 14 and shows a quote that scrolls. All tests share one started app in this JVM.
 * Each test therefore starts at the menu (scene 4) and must end with BACK and a wait for scene 4,
 * so that the next test can start there whatever the order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mobilehotdog.hotdogbundled.core.BundledMIDlet;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/** Paid (marked by this test): readings go on past two, and the fortune teller opens. */
public class PaidTest {

	@BeforeClass
	public static void start() throws Exception {
		// Set before the start so that the app never runs under the unpaid default; setPaid also
		// resets the purchase state to 0.
		BundledMIDlet.setPaid(true);
		Phone.startToMenu();
	}

	@Test
	public void crystalBallReadingsGoOnPastTwo() throws Exception {
		Phone.openCrystalBall();
		Set<Integer> answers = new HashSet<Integer>();
		// Five readings go past the two that an unpaid run allows, so each must come back to the
		// prompt.
		for (int i = 0; i < 5; i++) {
			Phone.readCrystalBall();
			int answer = Phone.midlet.gameScreen.answer;
			assertTrue(0 <= answer && answer < 18);
			answers.add(answer);
			Phone.press(Phone.CONFIRM);
			assertEquals(12, GameScreen.puzzleStep);
		}
		assertEquals(8, GameScreen.scene);
		// With 18 possible answers, five equal readings have a chance of 1 in 18^4 (about 1 in
		// 105,000), so this check can fail by chance, though rarely.
		assertTrue(answers.size() > 1);
		Phone.pressAndWait(Phone.BACK, 4);
	}

	@Test
	public void fortuneTellerReadsAQuoteThatScrolls() throws Exception {
		// CONFIRM opens scene 7, DOWN moves to the second item, and CONFIRM opens the fortune
		// teller at scene 9, step 14.
		Phone.pressAndWait(Phone.CONFIRM, 7);
		Phone.press(Phone.DOWN);
		Phone.pressAndWait(Phone.CONFIRM, 9);
		assertEquals(14, GameScreen.puzzleStep);
		Phone.press(Phone.CONFIRM);
		int quote = Phone.midlet.gameScreen.answer;
		assertTrue(0 <= quote && quote < 18);
		Phone.midlet.gameScreen.answer = 15; // the longest quote, so that it scrolls
		Phone.waitFor("the quote", () -> GameScreen.frame > 14 && Phone.midlet.gameScreen.scrollAnswerReady);
		Phone.waitFor("the down arrow", () -> GameScreen.tipShown && !GameScreen.hintShown);

		int lines = SceneRenderer.totalLines;
		// One press more than the text needs shows that scrolling stops. With 6 lines, 7 presses
		// would reach -7, but scroll must rest at 1 - 6 = -5.
		for (int i = 0; i < lines + 1; i++)
			Phone.press(Phone.DOWN);
		assertEquals(1 - lines, GameScreen.scroll);
		Phone.waitFor("the up arrow", () -> GameScreen.hintShown && !GameScreen.tipShown);
		Phone.press(Phone.UP);
		Phone.waitFor("both arrows", () -> GameScreen.hintShown && GameScreen.tipShown);

		// Leaving the quote returns to step 14 with scroll back at 0. a(0) is false because the
		// class marked the app paid.
		Phone.press(Phone.CONFIRM);
		assertEquals(14, GameScreen.puzzleStep);
		assertEquals(0, GameScreen.scroll);
		assertFalse(BundledMIDlet.a(0));
		Phone.pressAndWait(Phone.BACK, 4);
	}

	@Test
	public void aQuoteLeftScrolledStartsTheNextAtItsTop() throws Exception {
		// On the first pass the quote is left one line down. The second pass then checks that the
		// next quote still opens at scroll 0.
		for (int i = 0; i < 2; i++) {
			Phone.pressAndWait(Phone.CONFIRM, 7);
			Phone.press(Phone.DOWN);
			Phone.pressAndWait(Phone.CONFIRM, 9);
			Phone.press(Phone.CONFIRM);
			assertEquals(0, GameScreen.scroll);
			Phone.midlet.gameScreen.answer = 15;
			Phone.waitFor("the quote", () -> GameScreen.frame > 14 && Phone.midlet.gameScreen.scrollAnswerReady);
			Phone.press(Phone.DOWN);
			Phone.pressAndWait(Phone.BACK, 4);
		}
	}
}
