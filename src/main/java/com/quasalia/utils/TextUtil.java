package com.quasalia.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Text helpers of the product and new-user screens; the checks come from TextFormatUtils.
 */
public class TextUtil extends TextFormatUtils {

    public static double divide(double value, int divide, String pattern) {
        return divideAndFormat(value, divide, pattern);
    }

    /** Whether text holds digits only ("123"); null and "" are not numbers. */
    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+");
    }

    /** The url with the user's unid added as a query parameter. */
    public static String appendUnid(String url, String unid) {
        return url + (url.contains("?") ? "&" : "?") + "unid=" + unid;
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
