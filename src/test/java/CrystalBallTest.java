/*
 * Walks one crystal-ball reading through the simulated phone and checks GameScreen's static state
 * after each key: puzzleStep, the answer index, coins and scroll.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Prompt, question, animation to one of 18 answers, scroll keys, ask again. */
public class CrystalBallTest {

	@Test
	public void readsAnAnswerAndAsksAgain() throws Exception {
		Phone.startToMenu();
		Phone.pressAndWait(Phone.CONFIRM, 7);
		Phone.pressAndWait(Phone.CONFIRM, 8);
		assertEquals(11, GameScreen.puzzleStep);
		Phone.press(Phone.CONFIRM);
		assertEquals(12, GameScreen.puzzleStep);
		Phone.readCrystalBall();
		int answer = Phone.midlet.gameScreen.answer;
		// 18 is the length of SceneRenderer.messages, so the answer must be a valid index into it.
		assertTrue(0 <= answer && answer < 18);
		assertEquals(1, GameScreen.coins);

		// An answer that fits its box does not scroll.
		assertTrue(SceneRenderer.totalLines <= SceneRenderer.visibleLines);
		Phone.press(Phone.DOWN);
		assertEquals(0, GameScreen.scroll);

		Phone.press(Phone.CONFIRM);
		assertEquals(12, GameScreen.puzzleStep);
	}
}
