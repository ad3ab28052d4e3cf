/*
 * Holds the frame streams of one group of channels, each keyed by a one-byte channel id, and moves
 * data both ways: deliver and flush push incoming bytes into a stream, while read pulls bytes out
 * of the streams in round-robin order and frames them through the FrameWriter into one array. The
 * order vector and the channels table share the same Byte keys and must change together, which
 * register and unregister do. Whenever a stream reports it is finished, it is unregistered and its
 * clean state is folded into one completion flag that isDone reports once no channels remain.
 */
package app.mux;

import app.protocol.FrameStream;
import app.protocol.ProtocolException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class ChannelBuffer {
  //-------------------------------------------------------------------------
  private Vector order;//channel ids in round-robin order
  /**
   * Maps each Byte channel id to its FrameStream; its keys are the same ids held in order.
   */
  private Hashtable channels;
  /**
   * Starts true and is only ever ANDed with isClean of each finished stream, so one unclean stream
   * keeps it false for good.
   */
  private boolean complete;
  private FrameWriter writer;
  //-------------------------------------------------------------------------
  public ChannelBuffer(FrameWriter writer) {
    this.writer = writer;
    this.order = new Vector();
    this.channels = new Hashtable();
    this.complete = true;
  }
  //-------------------------------------------------------------------------
  public void register(FrameStream stream, byte channelId) {
    // The Byte wrapper is the key in both collections; registering an id already present appends
    // it to order again while the table keeps only the newer stream.
    Byte channel = new Byte(channelId);
    this.order.addElement(channel);
    this.channels.put(channel, stream);
  }
  //-------------------------------------------------------------------------
  public FrameStream unregister(byte channelId) {
    Byte channel = new Byte(channelId);
    FrameStream str = (FrameStream)this.channels.remove(channel);
    // order is changed only when the id was registered, so an unknown id returns null and changes
    // nothing.
    if (str != null) {
      this.order.removeElement(channel);
    }
    return str;
  }
  //-------------------------------------------------------------------------
  public void deliver(byte channelId, byte[] data)
    throws ProtocolException {
    FrameStream str = (FrameStream)
      this.channels.get(new Byte(channelId));
    if (str == null) {
      // An id with no registered stream is a protocol error; the message is messages[1] followed
      // by the numeric id.
      throw new ProtocolException(messages[1] + channelId);
    } else {
      str.feed(data);
      if (str.isFinished()) {
        this.complete = this.complete && str.isClean();
        // The stream is dropped as soon as it finishes, so later frames for this id reach the
        // error branch above.
        this.unregister(channelId);
      }
    }
  }
  //-------------------------------------------------------------------------
  public void flush()
    throws ProtocolException {
    //delivers empty byte arrays to frame streams so that
    //they can determine the end of message during decoding
    for (int i = 0; i < order.size(); i++) {
      Object obj = this.order.elementAt(i);
      byte channelId = ((Byte)obj).byteValue();
      FrameStream str = (FrameStream)this.channels.get(obj);
      str.feed(new byte[0]);
      if (str.isFinished()) {
        this.complete = this.complete && str.isClean();
        this.unregister(channelId);
        // unregister removed this id from order, shifting the next id into index i, so the index
        // steps back to avoid skipping it.
        i--;
      }
    }
  }
  //-------------------------------------------------------------------------
  public synchronized byte[] read(int reqSize)
    throws ProtocolException {
    if (reqSize == 0) {
      return new byte[0];
    }
    // prep
    int totalSize = Integer.MAX_VALUE;
    ByteArrayOutputStream baos = new ByteArrayOutputStream(reqSize);
    // distribute the requested size among all channels running
    // at the moment, so that each channel is asked for roughly
    //
    // reqSize / count channels
    int approxChannelSize = (int)Math.ceil((double)reqSize/this.order.size());
    
    // totalSize counts bytes taken in one full pass; it starts at Integer.MAX_VALUE so the first
    // pass runs, and the loop ends when a pass takes nothing or the output reaches reqSize. With
    // no channels the per-channel share divides by zero into infinity, the inner loop never runs
    // and an empty array comes back.
    while(totalSize > 0 && baos.size() < reqSize) {
      totalSize = 0;
      
      // get from each in round robin fashion as many bytes is still needed
      int toRequest = Math.min(reqSize - baos.size(), approxChannelSize);
      // Each take is clamped to between 8 and 64 bytes: for reqSize 100 over 3 channels the share
      // is ceil(33.3) = 34, so 34 bytes are asked; for reqSize 10 over 4 channels the share is 3,
      // raised to 8.
      int dataSize = Math.max(8, Math.min(64, toRequest));
      
      int i = 0;
      while(i < order.size() && baos.size() < reqSize) {
        // The head id is rotated to the back before use, so the next call starts with the channel
        // after the last one served.
        Object channelObj = this.order.elementAt(0);
        this.order.removeElementAt(0);
        this.order.addElement(channelObj);
        byte channelId = ((Byte)channelObj).byteValue();
        FrameStream str = (FrameStream)this.channels.get(channelObj);
        byte[] data = str.take(dataSize);
        if (data.length > 0) {
          totalSize += data.length;
          try {
            // The writer frames the data with its channel id into baos; the size check runs only
            // between writes, so the last frame is not cut to fit reqSize.
            writer.write(data, channelId, baos);
          } catch (IOException e) {
            throw new ProtocolException(messages[0] + e.getMessage(), e);
          }
        }
        if (str.isFinished()) {//will have to "clean up" the stream
          this.complete = this.complete && str.isClean();
          // The rotated id sits at the end of order, so removing it leaves the ids still to be
          // visited at the front.
          this.unregister(channelId);
        }
        i++;
      }
    }
    //done
    return baos.toByteArray();
  }
  //-------------------------------------------------------------------------
  public boolean isDone() {
    // Done means no streams are left and every stream that finished did so cleanly.
    return this.isEmpty() && this.complete;
  }
  //-------------------------------------------------------------------------
  public boolean isEmpty() {
    return this.channels.size() == 0;
  }
  //-------------------------------------------------------------------------
  static private String[] messages = new String[] {
    "",
  ""
  };
  static {
    // Runs once at class load, replacing each masked entry with its decoded form before any method
    // reads messages.
    for (int i = 0; i < messages.length; i++) {
      messages[i] = decode(messages[i]);
    }
  }
  //-------------------------------------------------------------------------
  // strings are stored xor-masked with a five-value key
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // Each character is XORed with one of five key values chosen by its position modulo 5, so
      // the key repeats every five characters; the result is interned.
      switch (i % 5) {
        case 0:
          key = 105;
          break;
        case 1:
          key = 103;
          break;
        case 2:
          key = 55;
          break;
        case 3:
          key = 30;
          break;
        default:
          key = 48;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
