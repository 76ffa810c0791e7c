/*
 * Wraps one Random; nextInt throws when n is not positive.
 */
import java.util.Random;

/**
 * Picks the readings' answers.
 */
public class RandomGenerator {

	private Random random = new Random();

	/** A number from 0 to n - 1. */
	public int nextInt(int n) {
		return random.nextInt(n);
	}
}
