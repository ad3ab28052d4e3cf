/*
 * Contract for writing one block of data, tagged with a one-byte channel id, to a stream.
 */
package app.mux;

import java.io.IOException;
import java.io.OutputStream;

public interface FrameWriter {
  //-------------------------------------------------------------------------
  public void write(byte[] data, byte channelId, OutputStream out)
    throws IOException;
}
