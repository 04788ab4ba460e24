package com.ixrenix.jiyansdk.jiyan;

import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;

/** Stand-in for the carrier SDK's number fetch and login: without the carrier service both fail. */
public class AuthHelper {
    private static void fail(CompletionCallback callback) {
        if (callback != null) callback.handler(null, new JiYanException("一键登录不可用", "one-click login is not available (stand-in SDK)"));
    }

    public static void preLogin(CompletionCallback callback) { fail(callback); }

    public static void oneClickLogin(CompletionCallback callback) { fail(callback); }
}
