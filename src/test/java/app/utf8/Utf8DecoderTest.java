/*
 * Checks that the UTF-8 decoder returns code points for one- to four-byte sequences and raises
 * CryptoException for null or malformed input.
 */
package app.utf8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.core.crypto.CryptoException;

import org.junit.Test;

public class Utf8DecoderTest {
	private final Utf8Decoder decoder = new Utf8Decoder();

	@Test
	public void decodesOneToFourByteSequences() throws Exception {
		// 'a', é, € and the emoji take 1, 2, 3 and 4 bytes.
		byte[] bytes = "a\u00e9\u20ac\ud83d\ude00".getBytes("UTF-8");
		assertEquals("[97, 233, 8364, 128512]",decoder.decode(bytes).toString());
	}

	@Test
	public void refusesNullAndMalformedInput() {
		// The bad inputs are a null array, a lone continuation byte, a three-byte sequence cut
		// short, and a lead byte followed by a plain ASCII byte.
		byte[][] bad = {null,{(byte)0x80},{(byte)0xe2,(byte)0x82},{(byte)0xc3,0x41}};
		for (int i = 0; i < bad.length; i++) {
			try {
				decoder.decode(bad[i]);
				fail("input " + i);
			} catch (CryptoException e) {
			}
		}
	}
}
