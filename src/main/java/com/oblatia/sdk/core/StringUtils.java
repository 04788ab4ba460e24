package com.oblatia.sdk.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.Collection;
import java.util.regex.Pattern;

/** String helpers of the SDK: null checks, safe number parsing, building and comparing. */
public class StringUtils {

    /** True for null, blank text and the literal "null". */
    public static boolean isNull(CharSequence s) {
        return s == null || s.toString().trim().length() == 0 || "null".equalsIgnoreCase(s.toString().trim());
    }

    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }
    public static boolean isNotEmpty(CharSequence s) { return !isEmpty(s); }
    public static boolean isBlank(CharSequence s) { return s == null || s.toString().trim().length() == 0; }
    public static boolean isNotBlank(CharSequence s) { return !isBlank(s); }

    public static boolean equals(CharSequence a, CharSequence b) {
        return a == null ? b == null : b != null && a.toString().equals(b.toString());
    }
    public static boolean isEqual(CharSequence a, CharSequence b) { return equals(a, b); }
    public static boolean isSame(CharSequence a, CharSequence b) { return equals(a, b); }
    public static boolean equalsIgnoreCase(String a, String b) { return a == null ? b == null : a.equalsIgnoreCase(b); }
    public static boolean isEqualIgnoreCase(String a, String b) { return equalsIgnoreCase(a, b); }
    public static boolean contains(String s, String part) { return s != null && part != null && s.contains(part); }
    public static boolean containsIgnoreCase(String s, String part) {
        return s != null && part != null && s.toLowerCase().contains(part.toLowerCase());
    }
    public static boolean startsWith(String s, String prefix) { return s != null && prefix != null && s.startsWith(prefix); }
    public static boolean endsWith(String s, String suffix) { return s != null && suffix != null && s.endsWith(suffix); }

    /** Concatenates the parts; null parts add nothing. */
    public static String buildString(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) for (Object p : parts) if (p != null) sb.append(p);
        return sb.toString();
    }
    public static String concat(Object... parts) { return buildString(parts); }

    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) for (Object o : items) {
            if (sb.length() > 0) sb.append(separator);
            sb.append(o);
        }
        return sb.toString();
    }

    public static String getString(Object o) { return o == null ? "" : String.valueOf(o); }

    /** The number the text shows, or 0 where it shows none. */
    public static int getInt(Object o) {
        try {
            return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o).trim());
        } catch (Exception e) {
            return 0;
        }
    }
    public static long getLong(Object o) {
        try {
            return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o).trim());
        } catch (Exception e) {
            return 0;
        }
    }
    public static long parseLong(String s) { return getLong(s); }
    public static float getFloat(Object o) {
        try {
            return o instanceof Number ? ((Number) o).floatValue() : Float.parseFloat(String.valueOf(o).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isNumeric(String s) { return s != null && s.matches("\\d+"); }
    public static boolean isNumber(String s) { return s != null && s.matches("-?\\d+(\\.\\d+)?"); }
    public static boolean hasSpace(String s) { return s != null && Pattern.compile("\\s").matcher(s).find(); }
    public static boolean hasNumAndLetter(String s) {
        return s != null && s.matches(".*\\d.*") && s.matches(".*[a-zA-Z].*");
    }
    public static boolean isPhoneNumber(String s) { return s != null && s.matches("1\\d{10}"); }
    public static boolean isQQNumber(String s) { return s != null && s.matches("[1-9]\\d{4,11}"); }
    public static boolean isEmail(String s) { return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"); }

    /** The last path segment of a url or path. */
    public static String getFileName(String path) {
        if (path == null) return "";
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** A price without trailing zeros after its point: "12.50" gives "12.5", "3.00" gives "3". */
    public static String formatPriceText(String price) {
        if (isNull(price)) return "";
        String p = price.trim();
        if (p.contains(".") && p.matches("-?\\d+\\.\\d*")) p = p.replaceAll("0+$", "").replaceAll("\\.$", "");
        return p;
    }

    public static boolean copyToClickboard(Context context, String text) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String toSafeString(Object o) { return o == null ? "" : String.valueOf(o); }
}
