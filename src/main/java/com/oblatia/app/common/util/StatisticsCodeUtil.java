package com.oblatia.app.common.util;

/**
 * Codes of the statistics path. A page code has 6 digits, a module (3) and a position (3); a path
 * code has 9: a source id (3) and a page code. An ad slot's code lies in the module named by its
 * source's id: 015 circle, 001 home tab, 014 logo, 016 youma.
 */
public class StatisticsCodeUtil {
    public static boolean isCircleAdCode(String code) { return inModule(code, "015"); }
    public static boolean isHomeAdCode(String code) { return inModule(code, "001"); }
    public static boolean isLogoAdCode(String code) { return inModule(code, "014"); }
    public static boolean isYouMaAdCode(String code) { return inModule(code, "016"); }

    private static boolean inModule(String code, String module) {
        return code != null && code.length() == 6 && code.startsWith(module);
    }

    /** A product link that opens a subject (its path or its params name one). */
    public static boolean isSubjectProduct(String productId) {
        return productId != null && productId.toLowerCase().contains("subject");
    }

    /** The 9-digit path code of a link type: the type's number, left-padded with zeros. */
    public static String getPathCode(int linkType) {
        return String.format(java.util.Locale.US, "%09d", linkType);
    }
}
