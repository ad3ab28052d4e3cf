/*
 * Static helpers for byte arrays: little-endian conversion between int or long and bytes, unsigned
 * byte reading, comparison, joining and slicing, draining an InputStream, and gzip compression and
 * decompression built on that drain. The gzip helpers wrap any IOException in UtilException, and
 * the slicing helper throws ArrayIndexOutOfBoundsException with a message decoded once at class
 * load.
 */
package app.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ByteUtils {
  //-------------------------------------------------------------------------
  static public byte[] intToBytes(int i) {
    byte[] res = new byte[4];
    int mask = 0xff;
    for (int j = 0; j < 4; j++) {
      // Byte j holds bits 8j to 8j+7, least significant first: 0x01020304 gives {4, 3, 2, 1}.
      res[j] = (byte)((i >> (j * 8)) & mask);
    }
    return res;
  }
  //-------------------------------------------------------------------------
  static public int bytesToInt(byte[] data) {
    int res = 0;
    int size = 4;
    int mask = 0xff;
    
    // A null array is read as empty and yields 0.
    if (data == null) {
      data = new byte[0];
    }
    
    // Only the first four bytes count; a shorter array fills only the low bytes, so {4, 3} gives
    // 0x0304.
    size = data.length < size ? data.length : size;
    for (int j = 0; j < size; j++) {
      // Masking with 0xff stops sign extension, so byte -1 adds 255 rather than -1.
      res += (data[j] & mask) << (j * 8);
    }
    return res;
  }
  //-------------------------------------------------------------------------
  static public byte[] longToBytes(long i) {
    byte[] res = new byte[8];
    long mask = 0xff;
    for (int j = 0; j < 8; j++) {
      res[j] = (byte)((i >> (j * 8)) & mask);
    }
    return res;
  }
  //-------------------------------------------------------------------------
  static public long bytesToLong(byte[] data) {
    long res = 0;
    int size = 8;
    long mask = 0xff;
    
    if (data == null) {
      data = new byte[0];
    }
    
    size = data.length < size ? data.length : size;
    for (int j = 0; j < size; j++) {
      // The mask is a long, so each byte is widened to long before the shift and shifts up to 56
      // bits keep their value.
      res += (data[j] & mask) << (j * 8);
    }
    return res;
  }
  //-------------------------------------------------------------------------
  static public int unsignedByte(byte b) {
    if (b < 0) {
      // Maps -128..-1 to 128..255, so -1 becomes 255; non-negative bytes pass unchanged.
      return b + 256;
    }
    return b;
  }
  //-------------------------------------------------------------------------
  static public boolean arraysEqual(byte[] a, byte[] b) {
    // Two nulls are equal and one null is not; otherwise arrays match on length and every byte,
    // stopping at the first difference.
    if (a == null && b == null) {
      return true;
    } else if (a == null || b == null) {
      return false;
    }
    if (a.length != b.length) {
      return false;
    } else {
      boolean res = true;
      for (int i = 0; i < a.length && res; i++) {
        if (a[i] != b[i]) {
          res = false;
        }
      }
      return res;
    }
  }
  //-------------------------------------------------------------------------
  static public byte[] concat(byte[] a, byte[] b) {
    if ((a == null) && (b == null)) {
      return null;
    } else if ((a == null) || (a.length == 0)) {
      return b;
    } else if ((b == null) || (b.length == 0)) {
      return a;
    } else {
      byte[] res = new byte[a.length + b.length];
      System.arraycopy(a, 0, res, 0, a.length);
      System.arraycopy(b, 0, res, a.length, b.length );
      return res;
    }
  }
  //-------------------------------------------------------------------------
  /**
   * returns a subarray of data[] sourceArray starting at posisition
   * fromPos and with given length
   *
   */
  static public byte[] subArray(byte[] sourceArray, int fromPos, int length)
    throws ArrayIndexOutOfBoundsException {
    // Rejects a range that runs past the end of sourceArray or has a negative length.
    if (fromPos + length > sourceArray.length || length < 0) {
      throw new ArrayIndexOutOfBoundsException(message);
    } else {
      byte [] res = new byte[length];
      System.arraycopy(sourceArray, fromPos, res, 0, res.length);
      return res;
    }
  }
  //-------------------------------------------------------------------------
  static public byte[] readFully(InputStream in)
    throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    byte[] buf = new byte[128];
    int read = 0;
    // read returns -1 at end of stream, which ends the loop; data is copied in 128-byte chunks and
    // zero-length reads add nothing.
    while (in.available() >= 0 && read >= 0) {
      read = in.read(buf, 0, buf.length);
      if(read >= 1) {
        baos.write(buf, 0, read);
      }
    }

    return baos.toByteArray();
  }
  //-------------------------------------------------------------------------  
  public static byte[] gzip(byte[] data) throws UtilException {
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      GZIPOutputStream out = new GZIPOutputStream(baos);
      out.write(data, 0, data.length);
      // finish writes the gzip trailer so baos holds a complete stream before its bytes are taken.
      out.finish();
      out.close();
      baos.close();
      return baos.toByteArray();
    } catch (IOException e) {
      throw new UtilException(e);
    }
  }
  //-------------------------------------------------------------------------
  public static byte[] gunzip(byte[] data) throws UtilException {
    try {
      ByteArrayInputStream bais = new ByteArrayInputStream(data);
      GZIPInputStream in = new GZIPInputStream(bais);
      // The decompressed bytes are drained with readFully; a malformed stream surfaces as an
      // IOException and is wrapped in UtilException.
      byte[] res = readFully(new BufferedInputStream(in));
      in.close();
      bais.close();
      return res;
    } catch (IOException e) {
      throw new UtilException(e);
    }
  }
  //-------------------------------------------------------------------------
  private static String message = decode("");
  //-------------------------------------------------------------------------
  // strings are stored xor-masked with a five-value key
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    // Same scheme as the other helpers: each character is XORed with a key picked by its position
    // modulo 5, then the string is interned.
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 21;
          break;
        case 1:
          key = 80;
          break;
        case 2:
          key = 97;
          break;
        case 3:
          key = 8;
          break;
        default:
          key = 113;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
