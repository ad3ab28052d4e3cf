package app.core.crypto;

/**
* The base of the ciphers: each encrypts and decrypts a whole buffer.
*/
public abstract class BaseCipher {
	/**
	* Encrypts a buffer.
	*
	* @param buffer - the buffer to process.
	*
	* @exception CryptoException on error.
	* @return the encrypted buffer.
	*/
	public abstract byte[] encrypt(byte[] buffer) throws CryptoException;

	/**
	* Decrypts a buffer.
	*
	* @param buffer - the buffer to process.
	*
	* @exception CryptoException on error.
	* @return the decrypted buffer.
	*/
	public abstract byte[] decrypt(byte[] buffer) throws CryptoException;
}
