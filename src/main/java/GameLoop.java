/*
 * Repaints the canvas and waits for the paint to finish, then sleeps for the rest of an 80 ms
 * frame. An interrupt ends the thread.
 */
import javax.microedition.lcdui.Canvas;

/**
 * The thread that keeps a canvas painting at a steady frame rate. Each paint advances the current
 * scene by one step. state 1 means idle; a key press clears it.
 */
public class GameLoop implements Runnable {

	// 80 ms a frame: the logo shows for 2 s, the title for about 5 s.
	static final int FRAME_MILLIS = 80;

	Canvas canvas;

	int state = 0;

	public GameLoop(Canvas canvas) {
		this.canvas = canvas;
	}

	public void run() {
		while (true) {
			long start = System.currentTimeMillis();
			canvas.repaint();
			canvas.serviceRepaints();
			long left = FRAME_MILLIS - (System.currentTimeMillis() - start);
			try {
				// A frame that overran still sleeps 1 ms: 95 ms of painting gives left -15.
				Thread.sleep(left > 0 ? left : 1);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
