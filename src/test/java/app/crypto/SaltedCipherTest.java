/*
 * Checks the salted cipher: the same data encrypts differently each time yet still decrypts, and
 * input under eight bytes is refused.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import app.core.crypto.CryptoException;

import java.util.Arrays;

import org.junit.Test;

public class SaltedCipherTest {
	private final SaltedCipher cipher = new SaltedCipher(BlockChainCipher.generateKey());

	@Test
	public void sameDataEncryptsDifferentlyAndRoundTrips() throws Exception {
		byte[] data = "the same data, twice".getBytes();
		byte[] first = cipher.encrypt(data);
		// Two encryptions of the same bytes differ.
		assertFalse(Arrays.equals(first,cipher.encrypt(data)));
		assertArrayEquals(data,cipher.decrypt(first));
	}

	@Test(expected = CryptoException.class)
	public void refusesInputShorterThanEightBytes() throws Exception {
		// Seven bytes is one short of the eight that decrypt needs.
		cipher.decrypt(new byte[7]);
	}
}
