/*
 * Exception for utility failures, built from a message or from a cause, each handed unchanged to
 * WrappedException.
 */
package app.util;

public class UtilException extends WrappedException {
  //-------------------------------------------------------------------------
  public UtilException(String message) {
    super(message);
  }
  //-------------------------------------------------------------------------
  public UtilException(Throwable cause) {
    super(cause);
  }
}
