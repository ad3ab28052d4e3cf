/*
 * Both ends share the data array: a sender's array is fixed at construction and walked forward by
 * take until isFinished, while a receiver's array grows through feed. The receiver reads its first
 * four bytes as the message length, and getMessage should only be called once isFinished is true.
 */
package app.protocol;

import app.util.ByteUtils;

/**
   One end of a channel: a sending stream hands out the length of its
   message followed by the message; a receiving stream collects them.
 */
public class FrameStream {
  //-------------------------------------------------------------------------
  private byte[] data;
  private int taken;//bytes handed out so far, when sending
  /**
   * False for the no-argument constructor, which makes a receiving stream.
   */
  private boolean sending;
  //-------------------------------------------------------------------------
  public FrameStream(byte[] message) {
    this.data = ByteUtils.concat(ByteUtils.intToBytes(message.length), message);
    this.sending = true;
  }
  //-------------------------------------------------------------------------
  public FrameStream() {
    this.data = new byte[0];
  }
  //-------------------------------------------------------------------------
  public byte[] take(int max) {
    // Clamps to what remains, e.g. 10 bytes with 8 taken and max 5 gives 2, so taken never passes
    // the end and later calls return empty arrays.
    int size = Math.min(max, this.data.length - this.taken);
    byte[] res = ByteUtils.subArray(this.data, this.taken, size);
    this.taken += size;
    return res;
  }
  //-------------------------------------------------------------------------
  public void feed(byte[] more) {
    this.data = ByteUtils.concat(this.data, more);
  }
  //-------------------------------------------------------------------------
  public boolean isFinished() {
    if (this.sending) {
      return this.taken == this.data.length;
    }
    // Bytes beyond the message still count as finished.
    return this.data.length >= 4 && this.data.length - 4 >= messageLength();
  }
  //-------------------------------------------------------------------------
  public boolean isClean() {
    // With a length of 3, seven bytes are clean, while eight are finished but not clean.
    return this.sending || this.data.length - 4 == messageLength();
  }
  //-------------------------------------------------------------------------
  public byte[] getMessage() {
    return ByteUtils.subArray(this.data, 4, messageLength());
  }
  //-------------------------------------------------------------------------
  private int messageLength() {
    return ByteUtils.bytesToInt(this.data);
  }
}
