package com.dalvatia;

import android.app.Activity;
import android.webkit.CookieManager;

/** Prepares the web pages of a screen: cookies are kept, so a login made in one page holds in the others. */
public class WebClientInit {
    public static void init(Activity activity) {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        cookies.flush();
    }
}
