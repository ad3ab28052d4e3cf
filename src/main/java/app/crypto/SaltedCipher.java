package app.crypto;

import app.core.crypto.BaseCipher;
import app.core.crypto.CryptoException;

/**
* Implements a means for encrypting data in BlockChainCipher, with the effect
* of causing the first 8 bytes of the encrypted data to show variance.  These
* 8 bytes could then be used as key material in an IV for encryption with a
* BlockChainCipher instance.  This is particularly useful where multiple
* encryptions of the same data should yield different output each time.
*/
public class SaltedCipher extends BaseCipher {
	/** The key. */
	private byte[]
		key;
	
	private static final String errorMessage = decode("");

	/** Reverses the obfuscation applied to a string literal. */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 106;
					break;
				case 1:
					mask = 58;
					break;
				case 2:
					mask = 98;
					break;
				case 3:
					mask = 108;
					break;
				default:
					mask = 90;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public SaltedCipher(byte[] key) {
		this.setKey(key);
	}

	/**
	* Sets the key.
	*
	* @param key - the key.
	*/
	public void setKey(byte[] key) {
		this.key = key;
	}

	/**
	* Encrypts a buffer.
	*
	* @param buffer - the buffer.
	*
	* @return the encrypted data.
	*/
	public byte[] encrypt(byte[] buffer) throws CryptoException {
		return SaltedCipher.encrypt(buffer,this.key);
	}

	/**
	* Decrypts an encrypted buffer.
	*
	* @param buffer - the buffer.
	*
	* @return the decrypted buffer
	*/
	public byte[] decrypt(byte[] buffer) throws CryptoException{
		return SaltedCipher.decrypt(buffer,this.key);
	}

	/**
	* Encrypts a buffer.
	*
	* @param buffer - the buffer.
	*
	* @return the encrypted data.
	*/
	public static byte[] encrypt(byte[] buffer, byte[] key) throws CryptoException {
		byte[] salt   = BlockChainCipher.generateIv();
		byte[] salted = new byte[salt.length + buffer.length];

		System.arraycopy(salt,0,salted,0,salt.length);
		System.arraycopy(buffer,0,salted,salt.length,buffer.length);

		return BlockChainCipher.encrypt(salted,key,BlockChainCipher.generateIv());
	}

	/**
	* Decrypts an encrypted buffer.
	*
	* @param buffer - the buffer.
	*
	* @return the decrypted buffer
	*/
	public static byte[] decrypt(byte[] buffer, byte[] key) throws CryptoException {
		// We need at least 8 bytes to be able to process!
		if (buffer.length < 8) {
			throw new CryptoException(errorMessage);
		}

		byte[] iv       = BlockChainCipher.generateIv();
		byte[] salted   = BlockChainCipher.decrypt(buffer,key,iv);
		byte[] unsalted = new byte[salted.length - iv.length];

		System.arraycopy(salted,iv.length,unsalted,0,unsalted.length);

		return unsalted;
	}
}
