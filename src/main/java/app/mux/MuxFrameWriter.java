package app.mux;

import app.util.ByteUtils;

import java.io.IOException;
import java.io.OutputStream;

public class MuxFrameWriter implements FrameWriter {
  //-------------------------------------------------------------------------
  // the frames written are those of the given multiplexer
  public MuxFrameWriter(Multiplexer mux) {
  }
  //-------------------------------------------------------------------------
  // a frame: the length of what follows, the channel id, the data
  public void write(byte[] data, byte channelId, OutputStream out)
    throws IOException {
    out.write(ByteUtils.intToBytes(data.length + 1));
    out.write(channelId);
    out.write(data);
  }
}
