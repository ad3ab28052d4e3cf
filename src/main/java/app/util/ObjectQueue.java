/*
 * A first-in, first-out queue over a Vector: add appends at the end and poll removes from the
 * front, both synchronized on the queue, while peek reads the front without removing it. Polling
 * or peeking an empty queue throws UtilException instead of returning null.
 */
package app.util;

import java.util.Vector;

public class ObjectQueue {
  //-------------------------------------------------------------------------
  protected Vector items;
  //-------------------------------------------------------------------------
  public ObjectQueue() {
    this.items = new Vector();
  }
  //-------------------------------------------------------------------------
  public int size() {
    return this.items.size();
  }
  //-------------------------------------------------------------------------
  public synchronized void add(Object item) {
    this.items.addElement(item);
  }
  //-------------------------------------------------------------------------
  public synchronized Object poll()
    throws UtilException {
    // The emptiness check and the removal run under the same lock, so another synchronized add or
    // poll cannot come between them.
    if (this.size() <= 0) {
      throw new UtilException(message);
    } else {
      Object res = this.items.elementAt(0);
      // Removing index 0 shifts every remaining element down one place.
      this.items.removeElementAt(0);
      return res;
    }
  }
  //-------------------------------------------------------------------------
  public Object peek()
    throws UtilException {
    if (this.size() <= 0) {
      throw new UtilException(message);
    } else {
      return this.items.elementAt(0);
    }
  }
  //-------------------------------------------------------------------------
  private static String message = decode("");
  //-------------------------------------------------------------------------
  // strings are stored xor-masked with a five-value key
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    // Each character is XORed with one of five key values chosen by its position modulo 5, and the
    // result is interned.
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 22;
          break;
        case 1:
          key = 119;
          break;
        case 2:
          key = 11;
          break;
        case 3:
          key = 49;
          break;
        default:
          key = 2;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
