/*
 * Exception for protocol failures, built from a message alone or a message with its cause, both
 * passed unchanged to WrappedException.
 */
package app.protocol;

import app.util.WrappedException;

public class ProtocolException extends WrappedException {
  //-------------------------------------------------------------------------
  public ProtocolException(String message) {
    super(message);
  }
  //-------------------------------------------------------------------------
  public ProtocolException(String message, Throwable cause) {
    super(message, cause);
  }
}
