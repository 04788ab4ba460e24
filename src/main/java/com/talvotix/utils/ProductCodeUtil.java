package com.talvotix.utils;

/**
 * The tracking code of a search result by the search it came from: module type 3 is the 9.9
 * search, 8 to 10 the pop-up searches, anything else the home search (GendanManager's codes).
 */
public class ProductCodeUtil {
    private static boolean nine(int moduleType) { return moduleType == 3; }

    private static boolean pop(int moduleType) { return moduleType >= 8 && moduleType <= 10; }

    public static String getDiscountProductCode(int m) {
        return nine(m) ? GendanManager.SEARCH_NINE_DISCOUNT : pop(m) ? GendanManager.SEARCH_POP_DISCOUNT : GendanManager.SEARCH_HOME_DISCOUNT;
    }

    public static String getLQJProductCode(int m) {
        return nine(m) ? GendanManager.SEARCH_NINE_LINGQUANJIAN : pop(m) ? GendanManager.SEARCH_POP_LINGQUANJIAN : GendanManager.SEARCH_HOME_LINGQUANJIAN;
    }

    public static String getLQJOutsideProductCode(int m) {
        return nine(m) ? GendanManager.SEARCH_NINE_LINGQUANJIAN_OUTSIDE : GendanManager.SEARCH_HOME_LINGQUANJIAN_OUTSIDE;
    }

    public static String getLQJSQProductCode(int m) {
        return nine(m) ? GendanManager.SEARCH_NINE_LINGQUANJIAN_SQ : GendanManager.SEARCH_HOME_LINGQUANJIAN_SQ;
    }

    public static String getChaoGaoFanProductCode(int m) {
        return nine(m) ? GendanManager.SEARCH_NINE_CHAOGAOFAN : pop(m) ? GendanManager.SEARCH_POP_CHAOGAOFAN : GendanManager.SEARCH_HOME_CHAOGAOFAN;
    }

    public static String getNomalQuasaliaProductCode(int m) {
        return nine(m) ? GendanManager.SEARCH_NINE_NOMAL_RETURN : pop(m) ? GendanManager.SEARCH_POP_NOMAL_RETURN : GendanManager.SEARCH_HOME_NOMAL_RETURN;
    }

    public static String getQuasaliaProductCode(int m) {
        return nine(m) ? GendanManager.SEARCH_NINE_QUASALIA : GendanManager.SEARCH_HOME_QUASALIA;
    }
}
