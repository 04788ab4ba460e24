/*
 * Decides whether clipboard text is worth acting on. The text must pass isValidText, be 10 to 50
 * characters once trimmed and not start with http; the filter also requires it to differ from the
 * text Session last stored.
 */
package com.dalvatia;

import android.content.Context;

import com.quasalia.utils.TextFormatUtils;
import com.talvotix.utils.Session;

public class ClipBoardUtils {
    /**
     * 判断剪切板数据的规则
     */
    public static boolean isConformToTheRules(String copy) {
        boolean isValidText = TextFormatUtils.isValidText(copy);//不为空
        // Length is measured after trimming, so "  abc  " counts as 3 and fails.
        boolean b = isValidText && copy.trim().length() >= 10 && copy.trim().length() <= 50;//长度为【10，50】
        boolean res = b && !copy.startsWith("http") && !copy.startsWith("https");//URL以外
        return res;
    }

    /**
     * 剪切板符合规则并且与上次打开剪切板的内容不一样
     */
    public static boolean validateClipBoardTextFilter(String copy, Context context) {
        return isConformToTheRules(copy) && !copy.equals(Session.newInstance(context).getClipBoardText());
    }
}
