/*
 * Checks that the block chain cipher round-trips through its static methods and through an
 * instance built from a key and an IV, and that it uses only the first eight bytes of an IV.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class BlockChainCipherTest {
	private static final byte[] DATA = "thirteen byte".getBytes();

	@Test
	public void roundTripsByStaticAndInstanceCalls() throws Exception {
		byte[] key = BlockChainCipher.generateKey();
		byte[] iv = BlockChainCipher.generateIv();
		byte[] encrypted = BlockChainCipher.encrypt(DATA,key,iv);
		// Only the first 13 bytes are compared, so the test makes no claim about the output
		// length.
		assertFalse(Arrays.equals(DATA,Arrays.copyOf(encrypted,DATA.length)));
		assertArrayEquals(DATA,BlockChainCipher.decrypt(encrypted,key,iv));

		BlockChainCipher cipher = new BlockChainCipher(key,iv);
		assertArrayEquals(DATA,cipher.decrypt(cipher.encrypt(DATA)));
		assertArrayEquals(new byte[0],cipher.decrypt(cipher.encrypt(new byte[0])));
	}

	@Test
	public void cutsALongIvToEightBytes() throws Exception {
		byte[] key = BlockChainCipher.generateKey();
		byte[] longIv = "twelve bytes".getBytes();
		byte[] encrypted = new BlockChainCipher(key,longIv).encrypt(DATA);
		// The same plaintext comes back with just the first eight IV bytes, so bytes beyond the
		// eighth change nothing.
		assertArrayEquals(DATA,new BlockChainCipher(key,Arrays.copyOf(longIv,8)).decrypt(encrypted));
	}
}
