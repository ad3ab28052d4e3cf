package app.mux;

import app.protocol.FrameStream;
import app.protocol.ProtocolException;
import app.protocol.codec.FrameDecoder;
import app.transport.InputBuffer;

import java.util.Hashtable;
import java.util.Vector;

public class ChannelMux implements Multiplexer {
  //-------------------------------------------------------------------------
  private FrameDecoder decoder;
  private Vector buffers;
  private Hashtable routes;
  protected InputBuffer readBuffer = new InputBuffer();
  //-------------------------------------------------------------------------
  public ChannelMux() {
    this.decoder = new FrameDecoder();
    this.routes = new Hashtable();
    this.buffers = new Vector();
    for (int i = 10; i >= 0; i--) {
      this.buffers.addElement(new ChannelBuffer(new MuxFrameWriter(this)));
    }
  }
  //-------------------------------------------------------------------------
  public void attach(FrameStream stream, int priority, Object channelId) {
    if (priority > 10) {
      priority = 10;
    } else if (priority < 0) {
      priority = 0;
    }
    ((ChannelBuffer)buffers.elementAt(priority)).register(stream, ((Byte)channelId).byteValue());
    this.routes.put(channelId, new Integer(priority));
  }

  /**
     This method receives multiplexed data, demultiplexes it and
     passes it to correct buffers.

     Each message has a channel identifier at the beginning, so
     we can put them in the buffer registered for that channel.
     
     @param data multiplexed data
  */
  public synchronized void receive(byte[] data)
    throws ProtocolException {
    this.decoder.push(data);
    
    while(this.decoder.hasFrame()) {
      byte[] frame = this.decoder.nextFrame();

      if(frame.length <= 0) {
        throw new ProtocolException(message);
      }

      byte id = frame[0];
      byte[] subframe = new byte[frame.length - 1];
      System.arraycopy(frame, 1, subframe, 0, subframe.length);
      Integer route = (Integer)this.routes.get(new Byte(id));
      if (route != null) {
        ((ChannelBuffer)buffers.elementAt(route.intValue())).deliver(id, subframe);
      }      
    }
    
    // flush every buffer so that the streams can detect the end of
    // their data
    for (int i = 10; i >= 0; i--) {
      ((ChannelBuffer)buffers.elementAt(i)).flush();
    }
  }
  //-------------------------------------------------------------------------
  private ChannelBuffer selectSlot() {
    int index = 10;
    boolean found = false;
    ChannelBuffer buf = null;
    while (!found && index >= 0) {
      buf = (ChannelBuffer)buffers.elementAt(index);
      found = !buf.isEmpty();
      index--;
    }
    
    return buf;
  }
  
  protected Vector getBuffers() {
    return this.buffers;
  }

  public byte[] read(int reqSize) throws ProtocolException {
    if (reqSize == 0) {
      return new byte[0];
    }

    //if requested amount of data is not available in cache
    if (readBuffer.available() < reqSize) {

      int diff = reqSize - readBuffer.available();

      //take the first non-empty buffer, starting from the highest index
      ChannelBuffer cb = selectSlot();

      byte[] freshData = cb.read(diff);
      //cache buffer with data from selected channel
      readBuffer.append(freshData);
    }

    byte[] outData = null;

    //if cached buffer is not fully read
    //read remains of cached buffer and send it back
    int outSize = Math.min(reqSize, readBuffer.available());
    if (outSize == 0) {
      return new byte[0];
    } else {
      outData = new byte[outSize];
      readBuffer.read(outData);
    }

    return outData;

  }

  public boolean isComplete() {
    boolean complete = true;
    for (int i = 10; i >= 0; i--) {
      complete = complete && ((ChannelBuffer)buffers.elementAt(i)).isDone();
    }
    return complete;
  }
  public boolean isEmpty() {
    boolean empty = true;
    for (int i = 10; i >= 0; i--) {
      empty = empty && ((ChannelBuffer)buffers.elementAt(i)).isEmpty();
    }
    return empty;
  }
  //-------------------------------------------------------------------------
  static private String message = decode("");
  //-------------------------------------------------------------------------
  // strings are stored xor-masked with a five-value key
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 59;
          break;
        case 1:
          key = 6;
          break;
        case 2:
          key = 66;
          break;
        case 3:
          key = 117;
          break;
        default:
          key = 91;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
