// Stand-in for the OAID library's StreamCloser (not served by a registry).
package com.oaid.util;

import java.io.Closeable;

public class StreamCloser {
    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
