package app.core.crypto;

import app.util.WrappedException;

/**
* Thrown when encryption, decryption or decoding fails.
*/
public class CryptoException extends WrappedException {
	/**
	* @param message - the reason.
	*/
	public CryptoException(String message) {
		super(message);
	}

	/**
	* @param message - the reason.
	* @param cause - the exception that caused it.
	*/
	public CryptoException(String message, Throwable cause) {
		super(message,cause);
	}
}
