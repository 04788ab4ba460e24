package com.oblatia.sdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;

/**
 * Network state helpers. getNetworkType answers 0 without a network, 1 for 2G, 2 for 3G, 3 for 4G
 * and later, 4 for wifi. With the status check off, isNetworkAvailable trusts the network.
 */
public class NetworkUtils {
    public static final int TYPE_NONE = 0, TYPE_2G = 1, TYPE_3G = 2, TYPE_4G = 3, TYPE_WIFI = 4;
    private static volatile boolean statusCheck = true;

    public static void setNetworkStatusCheck(boolean check) { statusCheck = check; }

    private static NetworkInfo active(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = context == null ? null : active(context);
        return info != null && info.isConnected();
    }
    public static boolean isNetworkAvailable(Context context) { return !statusCheck || isNetworkConnected(context); }
    public static boolean isConnected(Context context) { return isNetworkConnected(context); }
    public static boolean isOnline(Context context) { return isNetworkConnected(context); }
    public static boolean isNetworkOK(Context context) { return isNetworkConnected(context); }
    public static boolean hasNetwork(Context context) { return isNetworkConnected(context); }
    public static boolean hasNetwork(Context context, boolean refresh) { return isNetworkConnected(context); }

    public static boolean isWifi(Context context) {
        NetworkInfo info = context == null ? null : active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
    public static boolean isWifi(Context context, boolean refresh) { return isWifi(context); }

    public static int getNetworkType(Context context) {
        NetworkInfo info = context == null ? null : active(context);
        if (info == null || !info.isConnected()) return TYPE_NONE;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return TYPE_WIFI;
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS: case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA: case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE: case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_4G;
            default:
                return TYPE_3G;
        }
    }
    public static int getNetworkType(Context context, boolean refresh) { return getNetworkType(context); }

    public static int getNetType(Context context) { return getNetworkType(context); }
    public static int getApn(Context context) { return getNetworkType(context); }

    public static String getSimOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getSimOperator();
        } catch (Exception e) {
            return "";
        }
    }

    /** The carrier of the SIM by its MCC+MNC: 中国移动, 中国联通, 中国电信, or "" when unknown. */
    public static String getOperatorName(Context context) {
        String op = getSimOperator(context);
        if (op == null) return "";
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008": return "中国移动";
            case "46001": case "46006": case "46009": return "中国联通";
            case "46003": case "46005": case "46011": return "中国电信";
            default: return "";
        }
    }
    public static String getCarrierName(Context context) { return getOperatorName(context); }
    public static String getOperatorType(Context context) { return getSimOperator(context); }

    public static String getSimOperatorName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getSimOperatorName();
        } catch (Exception e) {
            return "";
        }
    }

    /** A translucent status bar needs Android 4.4 or later. */
    public static boolean isSupportTransparentBar(Context context) { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT; }

    /** The bodies that the woven closures run around. */
    public static String getSettingsString(Context context, String name, JoinPoint jp) {
        return Settings.Secure.getString(context.getContentResolver(), name);
    }
    public static Object getDeviceField(Context context, String name, JoinPoint jp) { return context.getSystemService(name); }
    public static Object getDeviceString(Context context, String name, JoinPoint jp) { return context.getSystemService(name); }
}
