/*
 * Opens the Taobao mobile home page through the Taobao app helper when TaobaoUtil reports the app
 * installed, and otherwise in the in-app web page; any exception falls back to the web page.
 */
package com.quasalia.utils;

import android.app.Activity;

import com.talvotix.utils.TaobaoUtil;

public class TaobaoOpener {
    public static void openTaobaoHome(Activity act) {
        try {
            if (TaobaoUtil.getInstance().checkIsInstallTb(act)) {
                String uri = "https://m.taobao.com";
                TaobaoUtil.getInstance().openByUrl(act, uri, null);
            } else {
                String uri = "https://m.taobao.com";
                openWebPage(act, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String uri = "https://m.taobao.com";
            openWebPage(act, uri);
        }
    }



    /**
     * Routes the URL to RouteUtil.openCommonProductFull with a fixed source tag, null and empty
     * extras and false.
     */
    public static void openWebPage(Activity mActivity, String mUrl) {
        RouteUtil.openCommonProductFull(mActivity, null, null, "come_from_app_cgf_product", mUrl, "", false);
    }
}
