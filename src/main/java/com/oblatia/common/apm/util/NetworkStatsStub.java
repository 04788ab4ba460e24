/*
 * Supplies fixed zero defaults for a count, a traffic byte total and a duration.
 */
package com.oblatia.common.apm.util;

public class NetworkStatsStub {

    public static int getDefaultCount() {
        return 0;
    }

    public static long getDefaultTrafficBytes() {
        return 0l;
    }

    public static long getDefaultDuration() {
        return 0l;
    }
}
