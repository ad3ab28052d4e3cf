/*
 * A growable first-in first-out byte queue: append adds at the back, and read removes from the
 * front as many bytes as the target array holds.
 */
package app.transport;

import app.util.ByteUtils;

public class InputBuffer {
  //-------------------------------------------------------------------------
  private byte[] data = new byte[0];
  //-------------------------------------------------------------------------
  public void append(byte[] more) {
    this.data = ByteUtils.concat(this.data, more);
  }
  //-------------------------------------------------------------------------
  public int available() {
    return this.data.length;
  }
  //-------------------------------------------------------------------------
  // fills target with the bytes at the front and drops them
  public void read(byte[] target) {
    // Check available first: arraycopy throws IndexOutOfBoundsException when target is longer than
    // the buffered data, before anything is dropped.
    System.arraycopy(this.data, 0, target, 0, target.length);
    this.data = ByteUtils.subArray(this.data, target.length,
      this.data.length - target.length);
  }
}
