package com.ixrenix.jiyansdk;

import android.app.Activity;
import android.content.Context;

import com.ixrenix.jiyansdk.ui.LoginActivityCallback;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.Snoop;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Stand-in for the carrier one-click login SDK (a sign-in service that cannot be had here): its
 * start-up always fails with a JiYanException, so the app offers its other login ways.
 */
public class AuthHelper {
    private static final String VERSION = "stand-in";
    private static boolean debug;
    private static WeakReference<Activity> loginActivity;
    private static LoginActivityCallback loginActivityCallback;

    public static void setDebugMode(boolean debugMode) { debug = debugMode; }

    public static String getSDKVersion() { return VERSION; }

    public static void initJiYanSDK(Context context, int timeoutSeconds, CompletionCallback callback) { initJiYanSDK(callback); }

    public static void initJiYanSDK(CompletionCallback callback) {
        InitStateObserver.setState(InitState.INITING);
        JiYanException e = new JiYanException("一键登录不可用", "one-click login is not available (stand-in SDK)");
        InitState.FAILED.exp = e;
        if (debug) Snoop.i("AuthHelper", e.getDetail());
        InitStateObserver.setState(InitState.FAILED);
        if (callback != null) callback.handler(null, e);
    }

    /** The number fetch needs the carrier: it fails as start-up does. */
    public static void preLogin(CompletionCallback callback) { com.ixrenix.jiyansdk.jiyan.AuthHelper.preLogin(callback); }

    /** The carrier login page cannot open here: the callback hears why. */
    public static void startLoginActivity(Context context, Map<String, ?> params, LoginActivityCallback callback) {
        if (callback != null) callback.aExceptionOccurred(new JiYanException("一键登录不可用", "one-click login is not available (stand-in SDK)"));
    }

    public static void setLoginActivity(Activity activity) { loginActivity = activity == null ? null : new WeakReference<>(activity); }

    public static void closeLoginActivity() {
        Activity a = loginActivity == null ? null : loginActivity.get();
        if (a != null) a.finish();
        loginActivity = null;
    }

    public static LoginActivityCallback getLoginActivityCallback() { return loginActivityCallback; }

    public static void setLoginActivityCallback(LoginActivityCallback callback) { loginActivityCallback = callback; }
}
