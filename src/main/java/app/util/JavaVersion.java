package app.util;

import java.util.StringTokenizer;
import java.util.Vector;

public class JavaVersion {
  //-------------------------------------------------------------------------
  public static boolean isVersionAtLeast(String needed) {
    try {
      return versionAtLeast(
        System.getProperty(messages[0]),
        needed
      );
    } catch (SecurityException e) {
      return false;
    }
  }
  //-------------------------------------------------------------------------
  // returns 0 or 1 for the two recognised runtimes, -1 otherwise
  public static int detectRuntime() {
    try {
      String version = System.getProperty(messages[4]);
      if (
        version.indexOf(messages[5]) != -1 ||
        version.indexOf(messages[2]) != -1
       ) {
        return 0;
      } else if (
        version.indexOf(messages[3]) != -1 ||
        version.indexOf(messages[1]) != -1
       ) {
        return 1;
       } else {
         return -1;
       }
    } catch (SecurityException e) {
      return -1;
    }
  }
  //-------------------------------------------------------------------------
  public static boolean versionAtLeast(String version, String needed) {
    if (version == null || needed == null) {
      return false;
    }
    
    int[] thisVers = null;
    int[] neededVers = null;
    try {
      thisVers = parseVersion(version);
      neededVers = parseVersion(needed);
    } catch (NumberFormatException e) {
      return false;
    }
    
    int minLength = Math.min(thisVers.length, neededVers.length);
    for (int i = 0; i < minLength; i++) {
      if (thisVers[i] > neededVers[i]) {
        return true;
      }
      if (thisVers[i] < neededVers[i]) {
        return false;
      }
    }
    
    // the app is at least of the version requested
    return true;
  }
  //-------------------------------------------------------------------------
  private static int[] parseVersion(String vers) throws NumberFormatException {
    Vector v = new Vector();
    StringTokenizer st;
    
    st = new StringTokenizer(vers, ".", false);
    
    while (st.hasMoreTokens()) {
      String part = st.nextToken();
      StringTokenizer st2 = new StringTokenizer(part, "_", false);
      while (st2.hasMoreTokens()) {
        v.addElement(st2.nextToken());
      }
    }
    
    int[] res = new int[v.size()];
    for (int i = 0; i < v.size(); i++) {
      res[i] = Integer.parseInt((String)v.elementAt(i));
    }
    
    return res;
  }
  //-------------------------------------------------------------------------
  private static String[] messages = new String[] {
    "Srf(MOvb:\nV}",
    "pQ]",
    "vaq*\u000f\\",
    "tzs;\u000cJ|v=",
    "Srf(MOv~-\u000cK",
    "jf~"
  };
  static {
    for (int i = 0; i < messages.length; i++) {
      messages[i] = decode(messages[i]);
    }
  }
  //-------------------------------------------------------------------------
  // strings are stored xor-masked with a five-value key
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 57;
          break;
        case 1:
          key = 19;
          break;
        case 2:
          key = 16;
          break;
        case 3:
          key = 73;
          break;
        default:
          key = 99;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
