/*
 * Splits a byte stream into frames, each a four-byte length followed by that many bytes. Callers
 * push received chunks, then call nextFrame while hasFrame is true. A frame split across chunks
 * stays pending until the rest arrives.
 */
package app.protocol.codec;

import app.util.ByteUtils;

public class FrameDecoder {
  //-------------------------------------------------------------------------
  private byte[] pending = new byte[0];//received bytes not yet split
  //-------------------------------------------------------------------------
  public void push(byte[] data) {
    this.pending = ByteUtils.concat(this.pending, data);
  }
  //-------------------------------------------------------------------------
  public boolean hasFrame() {
    return this.pending.length >= 4
      && this.pending.length - 4 >= ByteUtils.bytesToInt(this.pending);
  }
  //-------------------------------------------------------------------------
  // returns the bytes after the length and drops the frame
  public byte[] nextFrame() {
    // Call only after hasFrame returns true; bytes after this frame stay pending for the next
    // call.
    int length = ByteUtils.bytesToInt(this.pending);
    byte[] frame = ByteUtils.subArray(this.pending, 4, length);
    this.pending = ByteUtils.subArray(this.pending, 4 + length,
      this.pending.length - 4 - length);
    return frame;
  }
}
