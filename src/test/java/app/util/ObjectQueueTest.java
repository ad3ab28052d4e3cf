/*
 * Checks that the object queue returns items first in, first out and that reading from an empty
 * queue throws.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ObjectQueueTest {
  //-------------------------------------------------------------------------
  @Test
  public void itemsComeOutInTheOrderTheyWentIn() throws UtilException {
    ObjectQueue queue = new ObjectQueue();
    queue.add("first");
    queue.add("second");
    // peek leaves the item in place, so poll still returns "first".
    assertEquals("first", queue.peek());
    assertEquals("first", queue.poll());
    assertEquals("second", queue.poll());
  }
  //-------------------------------------------------------------------------
  @Test
  public void emptyQueueThrows() {
    ObjectQueue queue = new ObjectQueue();
    // An empty queue throws UtilException from both poll and peek instead of returning null.
    try {
      queue.poll();
      fail();
    } catch (UtilException e) {
    }
    try {
      queue.peek();
      fail();
    } catch (UtilException e) {
    }
  }
}
