package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.statistics.StatisticsAgent;
import com.quasalia.entity.Share;
import com.quasalia.view.BottomMenuNewDialog;

import java.util.Collections;

/**
 * Login, share and web-page entries of the older web pages: the login page and the browser go
 * through JumpUtil, a share through the bottom share menu, counted under the page's label.
 */
public class LoginHelper {

    public static void login(Activity activity, boolean isPush, int requestCode, String intentKey, String intentValue, String data) {
        JumpUtil.openLogin(activity, isPush, requestCode, intentKey, intentValue, data);
    }

    public static void showLogin(Activity activity, boolean isPush, int requestCode, String intentKey, String intentValue, String data) {
        login(activity, isPush, requestCode, intentKey, intentValue, data);
    }

    /** label names where the share came from (such as "首页banner0"); it is counted as "share". */
    public static void share(Activity activity, Share share, String label) {
        StatisticsAgent.onEvent(activity, "share", Collections.singletonMap("from", label));
        new BottomMenuNewDialog(activity, null).showShareWithType(share, share.shareUrl, null, label);
    }

    public static void showShare(Activity activity, Share share, String label) {
        share(activity, share, label);
    }

    public static void startWebActivity(Context context, String url, String title) {
        JumpUtil.openUrl(context, url, title);
    }
}
