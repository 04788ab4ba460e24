package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;

/**
 * The newer my page's jumps under the names it uses; JumpUtil starts the screens.
 */
public class PageRouter extends JumpUtil {

    /** The balance page, where the user also withdraws. */
    public static void openActivityWebPage(Activity activity, String url, String title) {
        openAccountUrl(activity, url, title);
    }

    public static void openWebPageWithTitle(Context context, String url, String title) {
        openWebWithTitle(context, url, title);
    }

    public static void openTaggedWebPage(Context context, String url, String title, String tag) {
        openUrlWithTag(context, url, title, tag);
    }

    public static void openContextWebPage(Context context, String url, String title) {
        openUrl(context, url, title);
    }
}
