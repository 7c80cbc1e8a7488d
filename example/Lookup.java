// Looks up each argument in the SystemNativeMethodInfo tables: a Java method name
// (pkg.Class.method) prints one line per overload, a C prefix prints its Java class.
// Run after the build: java -cp target/classes example/Lookup.java ARG...
import java.util.Arrays;
import oracle.aurora.ncomp.jvmc.SystemNativeMethodInfo;

public class Lookup {
  public static void main(String[] args) {
    for (String arg : args) {
      boolean found = false;
      for (int i = 0; i < SystemNativeMethodInfo.javaNames.length; i++) {
        if (SystemNativeMethodInfo.javaNames[i].equals(arg)) {
          String cName = SystemNativeMethodInfo.cNames[i];
          boolean macro = Arrays.asList(SystemNativeMethodInfo.macroNames).contains(cName);
          System.out.println(arg + " " + SystemNativeMethodInfo.javaSignatures[i] + " " + cName
              + (macro ? " macro" : ""));
          found = true;
        }
      }
      int c = Arrays.asList(SystemNativeMethodInfo.cClasses).indexOf(arg);
      if (c >= 0)
        System.out.println(arg + " " + SystemNativeMethodInfo.javaClasses[c]);
      else if (!found)
        System.out.println(arg + ": in no table");
    }
  }
}
