/*
 * Starts EasyDecision in MicroEmulator's Headless host and drives it with key presses, then polls
 * the app's static state until a scene or condition holds. start or startToMenu must run first,
 * since press and current rely on the midlet field that they set. Key presses are synchronised
 * through the display's serial queue. Every other wait polls every 20 ms, with a 30 second limit
 * that fails the test.
 */
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs EasyDecision in MicroEmulator's Headless host in the test's JVM (one JVM a test class) and
 * drives it as a user would: keys go through the host to the canvas, in order with its paints.
 */
class Phone {

	/**
	 * Key codes as the canvas receives them. UP and DOWN are the characters '2' and '8', that is
	 * 50 and 56.
	 */
	static final int CONFIRM = -6, BACK = -7, UP = '2', DOWN = '8';

	/**
	 * Set only by awaitStart and shared by every test of the class; it is null from a restart
	 * until the new instance is found.
	 */
	static EasyDecision midlet;

	/** Starts the app as the host does, with the descriptor read from the JAR's manifest. */
	static EasyDecision start() throws InterruptedException {
		// The host reads the app's properties from the built manifest, so the classes must be
		// built before the tests run.
		Headless.main(new String[] { "--quiet", "--rms", "memory", "--appclassloader", "system",
				"--propertiesjad", "target/classes/META-INF/MANIFEST.MF", "EasyDecision" });
		return awaitStart();
	}

	/** A new start of the app in the same host and record store, as after a restart of the phone. */
	static EasyDecision restart() throws InterruptedException {
		// Cleared so that no press reaches the ended instance while the new one starts.
		midlet = null;
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		return awaitStart();
	}

	private static EasyDecision awaitStart() throws InterruptedException {
		// The app counts as started only once gameScreen is set, since tests read gameScreen at
		// once.
		waitFor("the app's screen", () -> MIDletBridge.getCurrentMIDlet() instanceof EasyDecision
				&& ((EasyDecision) MIDletBridge.getCurrentMIDlet()).gameScreen != null);
		midlet = (EasyDecision) MIDletBridge.getCurrentMIDlet();
		return midlet;
	}

	static EasyDecision startToMenu() throws InterruptedException {
		start();
		waitForScene(4);
		return midlet;
	}

	/** Presses keys one by one; each returns once the canvas has handled it. */
	static void press(int... keys) throws InterruptedException {
		DisplayAccess access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		for (int key : keys) {
			// keyPressed only queues the key. The callSerially task runs after the events queued
			// before it, so waiting on the latch makes each press return only after the canvas has
			// handled it. Without that wait, the next key or assertion could run before the
			// handler.
			access.keyPressed(key);
			CountDownLatch handled = new CountDownLatch(1);
			Display.getDisplay(midlet).callSerially(handled::countDown);
			handled.await();
		}
	}

	static void pressAndWait(int key, int scene) throws InterruptedException {
		press(key);
		// The scene may change later, on the app's own timing, so it is polled rather than
		// asserted right after the press.
		waitForScene(scene);
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	static void waitForScene(int scene) throws InterruptedException {
		// The "now" in the message is the scene when the wait began, not when it timed out.
		waitFor("scene " + scene + " (now " + GameScreen.scene + ")", () -> GameScreen.scene == scene);
	}

	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// fail throws, so the loop never runs past the 30 s deadline. A condition that already
		// holds returns with no sleep at all.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	/** From the menu to the crystal ball's question prompt (step 12). */
	static void openCrystalBall() throws InterruptedException {
		pressAndWait(CONFIRM, 7);
		pressAndWait(CONFIRM, 8);
		press(CONFIRM);
	}

	/** One crystal ball reading from its question prompt (step 12): the animation runs to the answer. */
	static void readCrystalBall() throws InterruptedException {
		press(CONFIRM);
		// Both checks are needed: the answer is read only once the animation is past frame 44 and
		// the answer is ready.
		waitFor("the crystal ball's answer", () -> GameScreen.frame > 44 && midlet.gameScreen.answerReady);
	}

	/** Record id of the app's record store, as saved. */
	static String record(int id) throws Exception {
		// With false the store must already exist, otherwise openRecordStore throws, so this works
		// only after the app has saved.
		RecordStore store = RecordStore.openRecordStore(BundleConfig.STORE_NAME, false);
		try {
			return new String(store.getRecord(id));
		} finally {
			store.closeRecordStore();
		}
	}
}
