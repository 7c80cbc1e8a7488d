/*
 * Checks the parallel arrays of SystemNativeMethodInfo through two linear-scan helpers: one finds
 * the cNames entry for a Java name plus signature, the other maps a C prefix through cClasses to
 * the entry at the same index of javaClasses. The tests check known rows, overload separation and
 * macro membership, then the length, uniqueness and prefix rules these index-based lookups need.
 */
package oracle.aurora.ncomp.jvmc;

import static oracle.aurora.ncomp.jvmc.SystemNativeMethodInfo.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;

public class SystemNativeMethodInfoTest {
  // The cNames row of a Java name and signature, or null.
  private static String cName(String name, String signature) {
    // Overloads share a name, so the name and the signature must both match; the first matching
    // row wins.
    for (int i = 0; i < javaNames.length; i++)
      if (javaNames[i].equals(name) && javaSignatures[i].equals(signature))
        return cNames[i];
    return null;
  }

  private static String javaClass(String prefix) {
    // indexOf gives -1 for an unknown prefix, which becomes null.
    int i = Arrays.asList(cClasses).indexOf(prefix);
    return i < 0 ? null : javaClasses[i];
  }

  @Test
  public void cNameOfMethodIsFoundByNameAndSignature() {
    assertEquals("jonobj_get_class", cName("java.lang.Object.getClass", "()Ljava/lang/Class;"));
    String doPrivileged = "java.security.AccessController.doPrivileged";
    String[] signatures = {
      "(Ljava/security/PrivilegedAction;)Ljava/lang/Object;",
      "(Ljava/security/PrivilegedAction;Ljava/security/AccessControlContext;)Ljava/lang/Object;",
      "(Ljava/security/PrivilegedExceptionAction;)Ljava/lang/Object;",
      "(Ljava/security/PrivilegedExceptionAction;Ljava/security/AccessControlContext;)Ljava/lang/Object;"
    };
    // A set of four distinct C names shows each doPrivileged overload has its own row, and a null
    // would mean a missing signature.
    Set<String> found = new HashSet<>();
    for (String signature : signatures)
      found.add(cName(doPrivileged, signature));
    assertFalse(found.contains(null));
    assertEquals(signatures.length, found.size());
  }

  @Test
  public void javaClassOfPrefix() {
    assertEquals("java.lang.Class", javaClass("joncla"));
    assertEquals("java.lang.ClassLoader$NativeLibrary", javaClass("joncll"));
    assertEquals("joncll_load",
        cName("java.lang.ClassLoader$NativeLibrary.load", "(Ljava/lang/String;)V"));
  }

  @Test
  public void macroNamesHoldOnlyTheRawAddressUnsafeForm() {
    List<String> macros = Arrays.asList(macroNames);
    // Of the two getInt overloads, only the single-long form is listed in macroNames.
    assertEquals("jonuns_get_int_1", cName("sun.misc.Unsafe.getInt", "(J)I"));
    assertTrue(macros.contains("jonuns_get_int_1"));
    assertEquals("jonuns_get_int_2", cName("sun.misc.Unsafe.getInt", "(Ljava/lang/Object;J)I"));
    assertFalse(macros.contains("jonuns_get_int_2"));
  }

  @Test
  public void tablesKeepTheRulesTheLookupsRestOn() {
    assertEquals(javaNames.length, javaSignatures.length);
    assertEquals(javaNames.length, cNames.length);
    assertEquals(cClasses.length, javaClasses.length);

    Set<String> rows = new HashSet<>();
    for (int i = 0; i < javaNames.length; i++)
      assertTrue(javaNames[i] + javaSignatures[i], rows.add(javaNames[i] + javaSignatures[i]));
    assertEquals(cClasses.length, new HashSet<>(Arrays.asList(cClasses)).size());
    assertEquals(javaClasses.length, new HashSet<>(Arrays.asList(javaClasses)).size());

    // For example, java.lang.ClassLoader$NativeLibrary.load has the class
    // java.lang.ClassLoader$NativeLibrary, which sits at the index of joncll. Its C name
    // joncll_load must then start with joncll before the first underscore.
    for (int i = 0; i < javaNames.length; i++) {
      int c = Arrays.asList(javaClasses).indexOf(
          javaNames[i].substring(0, javaNames[i].lastIndexOf('.')));
      if (c >= 0)
        assertEquals(javaNames[i], cClasses[c], cNames[i].substring(0, cNames[i].indexOf('_')));
    }
  }
}
