package app.crypto;

import app.core.crypto.BaseCipher;
import app.core.crypto.CryptoException;
import app.core.util.random.RandomSource;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherKeyGenerator;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.engines.IDEAEngine;
import org.bouncycastle.crypto.params.KeyParameter;

import java.util.Random;

/**
* Implements a block cipher in CBC mode.  Pass in a base key
* and base IV to personalise the final encrypted output.  If the base IV
* contains less than 8 bytes, the IV is padded with random bytes.  Excess
* bytes are ignored.  To generate a key for usage with BlockChainCipher(byte[], byte[])
* use static-method BlockChainCipher.generateKey().
*/
public class BlockChainCipher extends BaseCipher {
	/** The cipher key and the base IV. */
	private byte[]
		key,iv;
	
	/** Exception message to be thrown if an error occurs. */
	private static final String errorPrefix = decode("");

	/** Reverses the obfuscation applied to a string literal. */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 89;
					break;
				case 1:
					mask = 108;
					break;
				case 2:
					mask = 40;
					break;
				case 3:
					mask = 87;
					break;
				default:
					mask = 73;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	* Initializes the cipher with a randomly generated key and IV.
	*/
	public BlockChainCipher() {
		this(null,null);
	}

	/**
	* Initializes the cipher for usage.  See BlockChainCipher.setKey(byte[]),
	* BlockChainCipher.setIv(byte[]), BlockChainCipher.generateKey(), and
	* BlockChainCipher.generateIv() for information on the parameters relevant
	* for providing to this method for initialization.
	*
	* @param key - the key.
	* @param iv - the base IV.
	*/
	public BlockChainCipher(byte[] key, byte[] iv) {
		this.setKey(key);
		this.setIv(iv);
	}

	/**
	* Sets a new key.  The new key is used for all future buildup requests.
	*
	* @param key - the key; a random 128-bit key is generated if null.
	*/
	public void setKey(byte[] key) {
		if (key == null) {
			this.key = generateKey();
			return;
		}
		this.key = key;
	}

	/**
	* Sets a new IV.
	*
	* @param iv - a 64-bit IV; a random one is generated if null.
	*/
	public void setIv(byte[] iv) {
		if (iv == null) {
			this.iv = generateIv();
			return;
		} else if (iv.length == 8) {
			this.iv = iv;
			return;
		} else if (iv.length > 8) {
			this.iv = new byte[8];
			System.arraycopy(iv,0,this.iv,0,8);
			return;
		}

		final byte[] random = generateIv();
		System.arraycopy(iv,0,random,0,iv.length);
		this.setIv(random);
	}

	/**
	* Encrypts byte input in CBC mode.
	*
	* @param mainBuffer - the buffer to process.
	*
	* @exception CryptoException on error.
	* @return the encrypted buffer.
	*/
	public byte[] encrypt(byte[] mainBuffer) throws CryptoException {
		try {
			// Instantiate the block cipher engine.
			final BlockCipher engine = new IDEAEngine();
			// Put the engine in ENCRYPT mode.
			engine.init(true,new KeyParameter(this.key));

			// Get the block size of the engine currently in use.
			final int blocksize = engine.getBlockSize();
			// Calculate the padded length.
			int    paddedLength = (((mainBuffer.length / blocksize) + 1) * blocksize);
			// Create a temporary buffer.
			byte[] paddedBuffer = new byte[paddedLength];

			// Copy over the original buffer.
			System.arraycopy(mainBuffer,0,paddedBuffer,0,mainBuffer.length);
			// Set padding bytes to zero.
			for (int i = mainBuffer.length;i < paddedBuffer.length;i++) {
				paddedBuffer[i] = 0x00;
			}

			// Add the number of null bytes as the last byte
			// of the buffer.
			paddedBuffer[paddedBuffer.length - 1] = (byte)(paddedLength - mainBuffer.length);

			// Offset of the block being processed.
			int blockSection = 0;

			// Create a loop of encryptions.
			for (int i = 0;i < paddedBuffer.length / blocksize;i++) {
				if (i == 0) {
					for (int j = 0;j < blocksize;j++) {
						paddedBuffer[j] ^= this.iv[j];
					}
				} else {
					for (int j = 0;j < blocksize;j++) {
						paddedBuffer[(i * blocksize) + j] ^= paddedBuffer[((i - 1) * blocksize) + j];
					}
				}
				// Swap byte pairs around the block cipher call.
				BlockChainCipher.swapBytePairs(paddedBuffer,i * blocksize,blocksize);
				// Encrypt and store.
				engine.processBlock(paddedBuffer,blockSection,paddedBuffer,blockSection);
				BlockChainCipher.swapBytePairs(paddedBuffer,i * blocksize,blocksize);

				blockSection += blocksize;
			}

			return paddedBuffer;
		} catch (Exception e) {
			throw new CryptoException(errorPrefix + e.toString(),e);
		}
	}

	/**
	* Decrypts byte input in CBC mode.
	*
	* @param mainBuffer - the buffer to process.
	*
	* @exception CryptoException on error.
	* @return the decrypted buffer.
	*/
	public byte[] decrypt(byte[] mainBuffer) throws CryptoException {
		try {
			int blockSection = 0;
			// Instantiate the block cipher engine.
			final BlockCipher engine = new IDEAEngine();
			// Put the engine in DECRYPT mode.
			engine.init(false,new KeyParameter(this.key));

			// Get the block size of the engine currently in use.
			final int paddedLength = mainBuffer.length;
			final int blocksize    = engine.getBlockSize();
			// Create a temporary buffer.
			byte[] paddedBuffer = new byte[paddedLength];

			// Copy over the original buffer.
			System.arraycopy(mainBuffer,0,paddedBuffer,0,mainBuffer.length);
			// Create a loop of decryptions.
			for (int i = 0;i < paddedLength / blocksize;i++) {
				// Swap byte pairs around the block cipher call.
				BlockChainCipher.swapBytePairs(paddedBuffer,i * blocksize,blocksize);
				// Decrypt and store.
				engine.processBlock(paddedBuffer,blockSection,paddedBuffer,blockSection);
				BlockChainCipher.swapBytePairs(paddedBuffer,i * blocksize,blocksize);

				if (i == 0) {
					for (int j = 0;j < blocksize;j++) {
						paddedBuffer[j] ^= this.iv[j];
					}
				} else {
					for (int j = 0;j < blocksize;j++) {
						paddedBuffer[(i * blocksize) + j] ^= mainBuffer[((i - 1) * blocksize) + j];
					}
				}
				blockSection += blocksize;
			}
			// Get the last byte of the buffer.
			final int nulls = (paddedBuffer[paddedBuffer.length - 1] & 0xFF);

			final int messageLength = (paddedBuffer.length - nulls);

			final byte[] returnBuffer = new byte[messageLength];
			System.arraycopy(paddedBuffer,0,returnBuffer,0,returnBuffer.length);

			return returnBuffer;
		} catch (Exception e) {
			throw new CryptoException(errorPrefix + e.toString(),e);
		}
	}

	/**
	* Encrypts byte input in CBC mode.
	*
	* @param buffer - the buffer to process.
	* @param key - the key.
	* @param iv - the IV.
	*
	* @exception CryptoException on error.
	*/
	public static byte[] encrypt(byte[] buffer, byte[] key, byte[] iv) throws CryptoException {
		return new BlockChainCipher(key,iv).encrypt(buffer);
	}

	/**
	* Decrypts byte input in CBC mode.
	*
	* @param buffer - the buffer to process.
	* @param key - the key.
	* @param iv - the IV.
	*
	* @exception CryptoException on error.
	*/
	public static byte[] decrypt(byte[] buffer, byte[] key, byte[] iv) throws CryptoException {
		return new BlockChainCipher(key,iv).decrypt(buffer);
	}
	
	private static void swapBytePairs(byte[] target, int offset, int length) {
		if (target.length % 2 == 0 && length % 2 == 0) {
			for (int j = offset;j < offset + length;j += 2) {
				// Swap the current byte pair's two bytes.
				byte b1 = target[j];
				byte b2 = target[j + 1];

				target[j] = b2;
				target[j + 1] = b1;
			}
		}
	}
	
	public static byte[] generateKey() {
		CipherKeyGenerator generator = new CipherKeyGenerator();
		generator.init(new KeyGenerationParameters(RandomSource.getInstance().getRandom(),128));
		return generator.generateKey();
	}
	
	public static byte[] generateIv() {
		Random random = RandomSource.getInstance().getRandom();
		byte[]  iv = new byte[8];
		random.nextBytes(iv);
		return iv;
	}
}
