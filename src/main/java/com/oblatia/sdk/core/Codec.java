package com.oblatia.sdk.core;

/** Lenient value conversions of server fields. */
public class Codec {
    /** The int of the text: "true" 1, "false" 0, a number its (truncated) value, else 0. */
    public static int toInt(String s) {
        if (s == null) return 0;
        s = s.trim();
        if ("true".equalsIgnoreCase(s)) return 1;
        if ("false".equalsIgnoreCase(s)) return 0;
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try { return (int) Double.parseDouble(s); } catch (NumberFormatException e2) { return 0; }
        }
    }
}
