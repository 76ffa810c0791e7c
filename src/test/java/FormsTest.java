/*
 * Starts the app once for both tests and opens each form from the menu. openForm first presses UP
 * three times to reach item 0 from wherever the last test left the selection, since the menu stops
 * at its ends. back calls the MIDlet's commandAction directly instead of pressing a key, then
 * waits for the canvas and checks that music is playing.
 */
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.util.jar.Manifest;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

/** Help and about: each form opens from the menu with its text, and Back returns to the canvas. */
public class FormsTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.startToMenu();
	}

	private static String openForm(int menuItem) throws InterruptedException {
		Phone.press(Phone.UP, Phone.UP, Phone.UP);
		for (int i = 0; i < menuItem; i++)
			Phone.press(Phone.DOWN);
		Phone.press(Phone.CONFIRM);
		Phone.waitFor("the form", () -> Phone.current() instanceof Form);
		return ((StringItem) ((Form) Phone.current()).get(0)).getText();
	}

	private static void back() throws InterruptedException {
		Phone.midlet.commandAction(Phone.midlet.backCommand, Phone.current());
		Phone.waitFor("the canvas", () -> Phone.current() == Phone.midlet.gameScreen);
		assertTrue(GameScreen.music.playing);
	}

	@Test
	public void helpShowsItsTextAndGoesBack() throws Exception {
		assertTrue(openForm(2).contains("水晶球"));
		back();
	}

	@Test
	public void aboutShowsTheDescriptorsVersionAndGoesBack() throws Exception {
		// The version is read from the built manifest, so the expected text follows the build.
		Manifest descriptor = new Manifest(new FileInputStream("target/classes/META-INF/MANIFEST.MF"));
		String version = descriptor.getMainAttributes().getValue("MIDlet-Version");
		assertTrue(openForm(3).contains("版本:\n" + version + "\n"));
		back();
	}
}
