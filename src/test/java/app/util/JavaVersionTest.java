/*
 * Checks version comparison on dotted strings and runtime detection from the java.vendor property.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JavaVersionTest {
  //-------------------------------------------------------------------------
  @Test
  public void comparesVersions() {
    assertTrue(JavaVersion.versionAtLeast("1.8.0_292", "1.8"));
    assertFalse(JavaVersion.versionAtLeast("1.7.0", "1.8"));
    // A non-numeric part or a null version gives false instead of an exception.
    assertFalse(JavaVersion.versionAtLeast("1.x", "1.1"));
    assertFalse(JavaVersion.versionAtLeast(null, "1.1"));
    // This holds on any runtime able to run the test.
    assertTrue(JavaVersion.isVersionAtLeast("1.1"));
  }
  //-------------------------------------------------------------------------
  @Test
  public void detectsTheRuntimeByVendor() {
    String vendor = System.getProperty("java.vendor");
    // The two known vendor strings map to 0 and 1 and any other string maps to -1.
    try {
      System.setProperty("java.vendor", "Sun Microsystems Inc.");
      assertEquals(0, JavaVersion.detectRuntime());
      System.setProperty("java.vendor", "IBM Corporation");
      assertEquals(1, JavaVersion.detectRuntime());
      System.setProperty("java.vendor", "Debian");
      assertEquals(-1, JavaVersion.detectRuntime());
    } finally {
      // The property belongs to the whole JVM, so the original value is put back for later tests.
      System.setProperty("java.vendor", vendor);
    }
  }
}
