/*
 * Drives the multiplexer from both ends: a sender's attached streams are drained by read into one
 * wire string, which is pushed into a receiver that has empty streams under the same ids. The
 * tests cover whole delivery, priority order, refused frames and how isEmpty and isComplete report
 * leftovers.
 */
package app.mux;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.protocol.FrameStream;
import app.protocol.ProtocolException;
import app.util.ByteUtils;

import org.junit.Test;

public class ChannelMuxTest {
  //-------------------------------------------------------------------------
  private static byte[] message(int length, int seed) {
    byte[] res = new byte[length];
    for (int i = 0; i < length; i++) {
      res[i] = (byte)(i * seed);
    }
    return res;
  }
  //-------------------------------------------------------------------------
  private static byte[] readAll(ChannelMux mux, int piece) throws ProtocolException {
    byte[] all = new byte[0];
    byte[] part;
    while ((part = mux.read(piece)).length > 0) {
      all = ByteUtils.concat(all, part);
    }
    return all;
  }
  //-------------------------------------------------------------------------
  @Test
  public void messagesCrossTheMuxWhole() throws ProtocolException {
    ChannelMux sender = new ChannelMux();
    ChannelMux receiver = new ChannelMux();
    FrameStream[] received = new FrameStream[3];
    // Channels 1 to 3 carry 150, 190 and 230 bytes. The sender gives priorities 2, 7 and 7, and
    // the receiver gives 5 to each, so the two ends' priorities need not match.
    for (int i = 0; i < 3; i++) {
      Byte id = new Byte((byte)(i + 1));
      sender.attach(new FrameStream(message(150 + i * 40, i + 3)), i == 0 ? 2 : 7, id);
      received[i] = new FrameStream();
      receiver.attach(received[i], 5, id);
    }
    byte[] wire = readAll(sender, 7);
    // Reading in 7-byte steps and then cutting the wire at byte 30 means calls need not line up
    // with frame boundaries.
    receiver.receive(ByteUtils.subArray(wire, 0, 30));
    receiver.receive(ByteUtils.subArray(wire, 30, wire.length - 30));

    for (int i = 0; i < 3; i++) {
      assertArrayEquals(message(150 + i * 40, i + 3), received[i].getMessage());
    }
    assertTrue(sender.isEmpty() && sender.isComplete());
    assertTrue(receiver.isEmpty() && receiver.isComplete());
  }
  //-------------------------------------------------------------------------
  @Test
  public void higherPriorityIsReadFirst() throws ProtocolException {
    ChannelMux mux = new ChannelMux();
    mux.attach(new FrameStream(message(20, 1)), 1, new Byte((byte)4));
    mux.attach(new FrameStream(message(20, 1)), 8, new Byte((byte)9));
    // A frame starts with a four-byte length, so byte 4 is the channel id; 9 shows the priority-8
    // channel went first.
    assertEquals(9, mux.read(5)[4]);
  }
  //-------------------------------------------------------------------------
  @Test(expected = ProtocolException.class)
  public void emptyFrameIsRefused() throws ProtocolException {
    // A zero length leaves no room for the channel id byte.
    new ChannelMux().receive(ByteUtils.intToBytes(0));
  }
  //-------------------------------------------------------------------------
  @Test
  public void dataForAFinishedChannelIsRefused() throws ProtocolException {
    ChannelMux sender = new ChannelMux();
    sender.attach(new FrameStream(message(10, 1)), 0, new Byte((byte)1));
    byte[] wire = readAll(sender, 64);
    ChannelMux receiver = new ChannelMux();
    receiver.attach(new FrameStream(), 0, new Byte((byte)1));
    receiver.receive(wire);
    try {
      // Channel 1 already has its whole message, so a repeat is refused and the mux still reports
      // complete.
      receiver.receive(wire);
      fail();
    } catch (ProtocolException e) {
      assertTrue(receiver.isComplete());
    }
  }
  //-------------------------------------------------------------------------
  @Test
  public void extraBytesLeaveTheMuxIncomplete() throws ProtocolException {
    ChannelMux receiver = new ChannelMux();
    receiver.attach(new FrameStream(), 3, new Byte((byte)1));
    // The payload announces a length of 2 but carries three bytes; the frame length is 7 + 1 = 8
    // bytes, the payload plus the channel id.
    byte[] data = ByteUtils.concat(ByteUtils.intToBytes(2), new byte[] {1, 2, 3});
    receiver.receive(ByteUtils.concat(ByteUtils.intToBytes(data.length + 1),
      ByteUtils.concat(new byte[] {1}, data)));
    assertTrue(receiver.isEmpty());
    assertFalse(receiver.isComplete());
  }
  //-------------------------------------------------------------------------
  @Test
  public void flushReleasesEveryFinishedChannel() throws ProtocolException {
    ChannelMux receiver = new ChannelMux();
    for (int i = 1; i <= 2; i++) {
      FrameStream whole = new FrameStream();
      whole.feed(ByteUtils.concat(ByteUtils.intToBytes(1), new byte[] {7}));
      receiver.attach(whole, 4, new Byte((byte)i));
    }
    // Both streams already hold a whole message, so an empty receive finishes both of them.
    receiver.receive(new byte[0]);
    assertTrue(receiver.isEmpty() && receiver.isComplete());
  }
}
