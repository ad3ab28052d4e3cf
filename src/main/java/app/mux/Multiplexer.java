/*
 * Declares a channel multiplexer: frame streams are attached with a priority and a channel id,
 * incoming bytes are pushed in through receive, outgoing bytes are pulled out through read in
 * requested sizes, and two checks report whether it is empty and complete.
 */
package app.mux;

import app.protocol.FrameStream;
import app.protocol.ProtocolException;

public interface Multiplexer {
  //-------------------------------------------------------------------------
  public void attach(FrameStream stream, int priority, Object channelId);
  //-------------------------------------------------------------------------
  public void receive(byte[] data) throws ProtocolException;
  //-------------------------------------------------------------------------
  public byte[] read(int reqSize) throws ProtocolException;
  //-------------------------------------------------------------------------
  public boolean isComplete();
  //-------------------------------------------------------------------------
  public boolean isEmpty();
}
