package com.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/** Network state checks; the boolean variants show a toast when there is no network. */
public class NetUtil {
    private static final String NO_NETWORK = "网络不给力，请检查网络设置";

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context, boolean prompt) {
        boolean ok = isNetworkAvailable(context);
        if (!ok && prompt && context != null) Toast.makeText(context, NO_NETWORK, Toast.LENGTH_SHORT).show();
        return ok;
    }

    public static boolean a(Context context) { return isNetworkAvailable(context); }

    public static boolean b(Context context, boolean prompt) { return isNetworkAvailable(context, prompt); }

    public static boolean checkNetwork(Context context, boolean prompt) { return isNetworkAvailable(context, prompt); }

    public static boolean checkNetworkAvailable(Context context, boolean prompt) { return isNetworkAvailable(context, prompt); }

    public static boolean isNetworkAvailableWithPrompt(Context context, boolean prompt) { return isNetworkAvailable(context, prompt); }

    public static boolean isConnected(Context context) { return isNetworkAvailable(context); }

    public static boolean isConnected(Context context, boolean prompt) { return isNetworkAvailable(context, prompt); }

    public static boolean isNetworkConnected(Context context) { return isNetworkAvailable(context); }

    public static boolean isNetworkConnected(Context context, boolean prompt) { return isNetworkAvailable(context, prompt); }
}
