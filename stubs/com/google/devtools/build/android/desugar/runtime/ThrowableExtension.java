// Stand-in for the desugar runtime's ThrowableExtension (a build tool's runtime, not served): the JVM has the calls itself.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable t) {
        t.printStackTrace();
    }
}
