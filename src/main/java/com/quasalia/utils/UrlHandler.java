package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;

import com.talvotix.utils.GendanManager;

/**
 * A link that names its user type ("usertype"): GendanManager fills in the user and opens it.
 */
public class UrlHandler {
    private final GendanManager gendan;

    private UrlHandler(GendanManager gendan) {
        this.gendan = gendan;
    }

    public static UrlHandler getInstance(Context context) {
        return new UrlHandler(GendanManager.getInstance(context));
    }

    public void handleUrl(Activity activity, String url, String umengFrom) {
        gendan.goToGendangLink(activity, url, umengFrom);
    }
}
