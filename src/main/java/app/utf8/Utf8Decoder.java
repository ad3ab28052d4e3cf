package app.utf8;

import app.util.ByteUtils;
import app.core.crypto.CryptoException;

import java.util.Vector;

/**
* A UTF-8 decoder.
* UTF-8 is a method of encoding multi-byte unicode data.  It can do
* single-byte, double-byte, triple-byte, and quadruple-byte encoding.
* The encoding method depends on the 1st byte.  If the 1st byte has
* bit 7 == 0, single-byte encoding is used.  If bits 7 and 6 == 1 and
* bit 5 == 0, double-byte encoding is used.  If bits 7 to 5 == 1 and
* bit 4 == 0, triple-byte encoding is used.  If bits 7 to 4 == 1 and
* bit 3 == 0, quadruple-byte encoding is used.  Any other first byte
* is rejected.
*
* If multiple bytes must be used, all subsequent bytes must have bits
* 7 and 6 == 1 and 0, respectively.  Only the first bytes in the sequence
* determine how many bytes are used in encoding a single character.  This
* class uses the method outlined above to decode UTF-8 encoded unicode
* entities back into unsigned integers.
*/
public class Utf8Decoder {
	// Local cache of exception messages.
	private static final String messages[] = {
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};

	/** Reverses the obfuscation applied to a string literal. */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 37;
					break;
				case 1:
					mask = 2;
					break;
				case 2:
					mask = 15;
					break;
				case 3:
					mask = 108;
					break;
				default:
					mask = 32;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	* Decodes the UTF-8 encoded array.
	*
	* @param bytes - the UTF-8 encoded byte array.
	*
	* @exception CryptoException when an error condition occurs.
	*/
	public Vector decode(byte[] bytes) throws CryptoException {
		if (bytes == null) {
			// No input.
			throw new CryptoException(messages[1]);
		}

		// Allow processing.
		final int len = bytes.length;
		final Vector v = new Vector();

		// Go through every byte.
		for (int i = 0; i < len; i++) {
			// Get the first byte.
			final int b = ByteUtils.unsignedByte(bytes[i]);
			int nbytes = 0;
			int valueMask = 0;

			// Set the # of bytes to look at.
			if (b <= 0x7f) {
				// Single byte.
				nbytes = 1;
				valueMask = 0x7f;
			} else if (b <= 0xbf) {
				// Malformed UTF-8 encoding.
				throw new CryptoException(messages[3]);
			} else if (b <= 0xdf) {
				// Double byte.
				nbytes = 2;
				valueMask = 0x1f;
			} else if (b <= 0xef) {
				// Triple byte.
				nbytes = 3;
				valueMask = 0x0f;
			} else if (b <= 0xf7) {
				// Quadruple byte.
				nbytes = 4;
				valueMask = 7;
			} else {
				// Malformed byte!
				throw new CryptoException(messages[3]);
			}

			// Get the actual value of the byte.
			int o = b & valueMask;

			// Continue along until nbytes has been reached.
			for (int j = 1; j < nbytes; j++) {
				// Get the next byte.
				i++;
				if (i >= len) {
					// Unexpected end-of-array.
					throw new CryptoException(messages[0]);
				}

				// Check if the next byte's bits
				// have sane values.
				if ((bytes[i] & 0xc0) != 0x80) {
					// It's a bogus UTF-8!
					throw new CryptoException(messages[2]);
				}

				// It's sane, so shift the old over by 6 bits
				// and add to the current value of `o'.
				o = (o << 6) | (bytes[i] & 0x3f);
			}

			// Cache `o'.
			v.add(new Integer(o));
		}

		// Done!
		return v;
	}
}
