package com.oblatia.sdk.core;

/** The older name of the SDK's string helpers; StringUtils2 holds them. */
public class StringUtils extends StringUtils2 {
    public static String toSafeString(Object o) { return o == null ? "" : String.valueOf(o); }
}
