/*
 * Wraps one MIDI Player, built on first use from /menu.mid and looped without end. play starts it
 * through init only while sound is enabled and the tune is idle, so repeated calls don't restart
 * it. A failure is printed and leaves playing unchanged.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The app's music: the menu tune, looped while sound is on. disabled is the menu's sound switch;
 * playing says the tune runs. Where the machine has no sound device, the player's exception is
 * caught and the app goes on without music.
 */
public class MusicPlayer {

	boolean disabled = false;

	boolean playing = false;

	Player player;

	/** Prepares the player, once, and starts the tune. */
	public void init() {
		try {
			if (player == null) {
				player = Manager.createPlayer(getClass().getResourceAsStream("/menu.mid"), "audio/midi");
				player.setLoopCount(-1);
				player.realize();
				player.prefetch();
			}
			player.start();
			playing = true;
		} catch (Exception e) {
			System.out.println("no music: " + e);
		}
	}

	/**
	 * Plays tune id (0, the menu tune, is the only one) where it is not playing; while disabled,
	 * stops it.
	 */
	public void play(int id) {
		if (disabled) {
			try {
				if (player != null)
					player.stop();
			} catch (Exception e) {
				System.out.println("no music: " + e);
			}
			// Cleared even with no player, so the next enabled play calls init.
			playing = false;
		} else if (!playing) {
			init();
		}
	}
}
