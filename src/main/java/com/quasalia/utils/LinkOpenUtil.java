package com.quasalia.utils;

import android.app.Activity;

/** MallRouter under the name the home lists use: a mall link opens on the mall page. */
public class LinkOpenUtil extends MallRouter {
    public static void openLink(Activity activity, String url) {
        open(activity, url);
    }
}
