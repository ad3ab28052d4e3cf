/*
 * Checks that a wrapped exception prints its own trace before the trace of its cause.
 */
package app.util;

import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class WrappedExceptionTest {
  //-------------------------------------------------------------------------
  @Test
  public void printsTheCauseTraceAfterItsOwn() {
    StringWriter out = new StringWriter();
    PrintWriter pw = new PrintWriter(out);
    new WrappedException("outer", new IllegalStateException("inner")).printStackTrace(pw);
    pw.flush();
    String trace = out.toString();
    int outer = trace.indexOf("outer");
    // The cause line must appear after the outer message, not just somewhere in the text.
    assertTrue(outer >= 0 && trace.lastIndexOf("IllegalStateException: inner") > outer);
  }
}
