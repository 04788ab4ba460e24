package com.quasalia.utils;

import android.content.Context;

import com.talvotix.utils.StringUtils;

/**
 * A link's parameters: the user's (unid) and the app's common ones, as StringUtils adds them.
 */
public class UrlParser {

    public static String addUserParams(Context context, String url) {
        return StringUtils.checkUnid(context, url);
    }

    public static String addCommonParams(Context context, String url) {
        return StringUtils.getBasicUrl(context, url);
    }
}
