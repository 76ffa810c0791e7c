/*
 * Tests SceneRenderer directly, outside the game loop. wrapText must split quote 15 into more than
 * two lines, each at most 58 pixels wide, that join back to the quote. drawScrollAnswer must set
 * the static arrow flags from the scroll offset. Starting the app gives the host's device, which
 * supplies the fonts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The renderer's rules that the readings rest on: wrapping, and the scroll arrows' flags. */
public class SceneRendererTest {

	static SceneRenderer renderer;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start(); // the host's device gives the fonts
		renderer = new SceneRenderer();
	}

	@Test
	public void wrapsALongQuoteIntoLinesThatFitTheBox() {
		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		String quote = renderer.quotes[15];
		Vector lines = renderer.wrapText(quote, font, 58, "");
		assertTrue(lines.size() > 2);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			assertTrue(font.stringWidth(line) <= 58);
			joined.append(line);
		}
		// Joining with no separator must give back the quote, so the wrap drops no character,
		// spaces included, and adds none.
		assertEquals(quote, joined.toString());
	}

	@Test
	public void arrowsShowWhereTheTextGoesOn() {
		// An off-screen 128 by 160 image gives a Graphics to draw on; only the flags are checked,
		// not pixels.
		Graphics g = Image.createImage(128, 160).getGraphics();
		renderer.drawScrollAnswer(g, 15, 0);
		assertFalse(GameScreen.hintShown);
		assertTrue(GameScreen.tipShown);
		// totalLines is read after drawing at offset 0. The last offset is 1 - totalLines, so -5
		// for 6 lines.
		int last = 1 - SceneRenderer.totalLines;
		renderer.drawScrollAnswer(g, 15, -1);
		assertTrue(GameScreen.hintShown && GameScreen.tipShown);
		renderer.drawScrollAnswer(g, 15, last);
		assertTrue(GameScreen.hintShown);
		assertFalse(GameScreen.tipShown);
		// Drawing a ball answer must clear both flags, so arrows left from a scrolled quote do not
		// stay set.
		renderer.drawBallAnswer(g, 0, 0);
		assertFalse(GameScreen.hintShown || GameScreen.tipShown);
	}
}
