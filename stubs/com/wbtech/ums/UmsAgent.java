// Stand-in for the Cobub/UMS analytics agent (not served by a registry): nothing is sent here. The members are named
// as the files call them: a(url) the server, a(policy) the send policy, b(userId) binds the user, b/d(context) a page
// shown, c(context, page) a page left.
package com.wbtech.ums;

import android.content.Context;

public class UmsAgent {
    public enum SendPolicy {
        POST_ONSTART, POST_NOW, REALTIME, BATCH
    }

    static Context appContext;
    private static String baseUrl, userId;
    private static SendPolicy policy = SendPolicy.POST_NOW;

    public static void a(Context context, String url) {
        appContext = context.getApplicationContext();
        baseUrl = url;
    }

    public static void a(Context context, SendPolicy sendPolicy) {
        policy = sendPolicy;
    }

    public static void b(Context context, String user) {
        userId = user;
    }

    public static void b(Context context) {
    }

    public static void c(Context context, String pageName) {
    }

    public static void d(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
    }
}
