package com.quasalia.utils;

import android.content.Context;

import com.talvotix.utils.Session;

/** Hands a new login token to the session and fetches the server's time for it when none is kept. */
public class TokenUtil {

    public static void syncToken(Context context, String token) {
        Session.newInstance(context).setToken(token);
        DeviceUtils2.fetchServerTimeIfAbsent(context, token);
    }
}
