// Stand-in for the utdid SDK's StringUtils (not served by a registry).
package com.ta.utdid2.common.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
