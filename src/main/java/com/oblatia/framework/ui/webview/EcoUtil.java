package com.oblatia.framework.ui.webview;

/** Number text for prices: "12.50" shows as "12.5" and "12.00" as "12". */
public class EcoUtil {
    /** The statistics path, brand area, activity and product that the current eco page came from. */
    public static String mCurrentPath, mCurrentBrandAreaId, mCurrentActivityId, mProductId;

    public static String subZeroAndDot(String number) {
        if (number != null && number.indexOf('.') > 0) {
            number = number.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return number;
    }
}
