/*
 * Checks the byte helpers: little-endian int and long conversion, gzip round trips, and the edge
 * cases of subArray and concat.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ByteUtilsTest {
  //-------------------------------------------------------------------------
  @Test
  public void intsAndLongsRoundTripLittleEndian() {
    // The low byte comes first, so 1 encodes as 1, 0, 0, 0.
    assertArrayEquals(new byte[] {1, 0, 0, 0}, ByteUtils.intToBytes(1));
    // Negative values keep their sign through the conversion.
    assertEquals(-123456789, ByteUtils.bytesToInt(ByteUtils.intToBytes(-123456789)));
    assertEquals(-1234567890123L, ByteUtils.bytesToLong(ByteUtils.longToBytes(-1234567890123L)));
  }
  //-------------------------------------------------------------------------
  @Test
  public void gzipRoundTrips() throws UtilException {
    byte[] data = "some data, some data, some data".getBytes();
    assertArrayEquals(data, ByteUtils.gunzip(ByteUtils.gzip(data)));
  }
  //-------------------------------------------------------------------------
  @Test(expected = UtilException.class)
  public void gunzipRefusesBytesThatAreNotGzip() throws UtilException {
    // Input without a gzip header surfaces as UtilException.
    ByteUtils.gunzip("not gzip".getBytes());
  }
  //-------------------------------------------------------------------------
  @Test(expected = ArrayIndexOutOfBoundsException.class)
  public void subArrayPastTheEndThrows() {
    // The arguments are a start of 2 and a length of 3, and 2 + 3 = 5 runs past the four bytes.
    ByteUtils.subArray(new byte[4], 2, 3);
  }
  //-------------------------------------------------------------------------
  @Test
  public void concatWithAnEmptySideReturnsTheOther() {
    byte[] a = {1, 2};
    // When one side is null or empty, the other array itself is returned, not a copy, so writing
    // to the result changes that array.
    assertSame(a, ByteUtils.concat(a, null));
    assertSame(a, ByteUtils.concat(new byte[0], a));
  }
}
