package app.core.util.random;

import java.security.SecureRandom;

/**
* Holds the one secure random number generator that the program shares.
*/
public class RandomSource {
	/** The single instance. */
	private static final RandomSource instance = new RandomSource();

	/** The shared generator. */
	private final SecureRandom random = new SecureRandom();

	private RandomSource() {
	}

	/**
	* Returns the single instance.
	*/
	public static RandomSource getInstance() {
		return instance;
	}

	/**
	* Returns the shared generator.
	*/
	public SecureRandom getRandom() {
		return this.random;
	}
}
