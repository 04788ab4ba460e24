/*
 * Finds a Taobao user id, first from the id TaobaoUtil already holds, then from WebView cookies.
 * Cookies for the given url are tried first, then those for a default Taobao link. Within a
 * cookie, a valid unb value wins over munb. An empty string comes back when every source fails.
 */
package com.quasalia.utils;

import android.webkit.CookieManager;

import com.talvotix.utils.RegexUtil;
import com.talvotix.utils.TaobaoUtil;

public class TaobaoUserIdUtil {
    public static String getTaobaoUserId(String url) {
        String userId = TaobaoUtil.getInstance().getTbUserId();
        if (TextFormatUtils.isValidText(userId)) {
            return userId;
        }
        String cookie = getTaobaoCookie(url);
        userId = parseUserIdFromCookie(cookie);

        // When url was already empty, this second lookup reads the same default-link cookie again.
        if (!TextFormatUtils.isValidText(userId)) {
            cookie = getTaobaoCookie("");
            userId = parseUserIdFromCookie(cookie);
        }
        return userId;
    }
    /**
     * A cookie with neither key, or any exception during the lookup, yields an empty string.
     */
    private static String parseUserIdFromCookie(String cookie) {
        try {
            if (TextFormatUtils.isValidText(cookie)) {
                String result = RegexUtil.getParamValue(cookie, "unb");
                if(TextFormatUtils.isValidText(result)){
                    return result;
                }
                result = RegexUtil.getParamValue(cookie, "munb");
                if(TextFormatUtils.isValidText(result)){
                    return result;
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * An invalid t, such as an empty string, selects the default link; getTaobaoUserId relies on
     * this for its fallback.
     */
    public static String getTaobaoCookie(String t){
        String url="";
        if(TextFormatUtils.isValidText(t)){
            url=t;
        }else{
            //未传入url时取淘宝默认地址的cookie
            url="https://s.click.taobao.com/t";
        }
        CookieManager cm = CookieManager.getInstance();
        String cookie = cm.getCookie(url);
        return cookie;
    }
}
