/*
 * An Exception that keeps its cause in its own field, returned by getCause, and extends each
 * printStackTrace form to print the cause's trace after its own, separated by a heading decoded
 * once at class load.
 */
package app.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
   An extension of Exception which provides a cause method, with
   which the reason of exception can be determined.

   Also provides a seemless stack trace, which is meaningful and
   informative.
 */
public class WrappedException extends Exception {
  //-------------------------------------------------------------------------
  Throwable cause;
  //-------------------------------------------------------------------------
  public WrappedException() {
    super();
  }
  //-------------------------------------------------------------------------
  public WrappedException(String message) {
    super(message);
  }
  //-------------------------------------------------------------------------
  public WrappedException(String message, Throwable cause) {
    // The message goes through the message constructor and the cause is then stored in the field,
    // so the cause is not passed to the superclass constructor.
    this(message);
    this.cause = cause;
  }
  //-------------------------------------------------------------------------
  public WrappedException(Throwable cause) {
    // With only a cause, the exception's own message stays null.
    this();
    this.cause = cause;
  }
  //-------------------------------------------------------------------------
  public Throwable getCause() {
    return this.cause;
  }
  //-------------------------------------------------------------------------
  // seemless stack traces
  public void printStackTrace() {
    // Writes to System.err: the exception's own trace first, then the heading and the cause's
    // trace if one was given.
    super.printStackTrace(System.err);
    if (this.cause != null) {
      System.err.print(causeHeading);
      this.cause.printStackTrace(System.err);
    }
  }
  //-------------------------------------------------------------------------
  public void printStackTrace(PrintStream ps) {
    // Same order as the no-argument form, sent to the given stream; with no cause only the
    // exception's own trace is printed.
    super.printStackTrace(ps);
    if (this.cause != null) {
      ps.print(causeHeading);
      this.cause.printStackTrace(ps);
    }
  }
  //-------------------------------------------------------------------------
  public void printStackTrace(PrintWriter pw) {
    // Same order again for a PrintWriter, so all three forms give matching output.
    super.printStackTrace(pw);
    if (this.cause != null) {
      pw.print(causeHeading);
      this.cause.printStackTrace(pw);
    }
  }
  //-------------------------------------------------------------------------
  static private String causeHeading = decode("");
  //-------------------------------------------------------------------------
  // strings are stored xor-masked with a five-value key
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    // Each character is XORed with a key picked by its position modulo 5, cycling every five
    // characters, and the string is interned.
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 45;
          break;
        case 1:
          key = 4;
          break;
        case 2:
          key = 23;
          break;
        case 3:
          key = 83;
          break;
        default:
          key = 113;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
