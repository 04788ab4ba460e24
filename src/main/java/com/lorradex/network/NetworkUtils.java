/*
 * Classifies the current network into a numeric code and a short name, and checks whether any
 * network is connected. Each system-service lookup and the telephony type read packs its arguments
 * and a join point into a closure and hands it to AspectjUtil advice. The closure's run then calls
 * the matching AroundBody method, which makes the real call. The static join point descriptors are
 * built once in the static initializer.
 */
package com.lorradex.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.library.util.LogUtil;
import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 网络有关的工具类
 */
public class NetworkUtils {


    /**
     * Codes 0 (no network) and 1 (other) both fall to "mobile"; for example, code 5 gives "4g".
     */
    public static String getNetworkName(Context context) {

        int type = getNetworkType(context);

        switch (type) {
            case 2:
                return "2g";
            case 3:
                return "3g";
            case 4:
                return "wifi";
            case 5:
                return "4g";
            default:
                return "mobile";
        }


    }


    /**
     * 网络类型
     * 0: no network, 1: other/unknown, 2: 2g, 3: 3g, 4: wifi, 5: 4g
     *
     * @param context
     * @return
     */
    public static int getNetworkType(Context context) {
        // 1 is the result for every path that finds nothing more specific, including any
        // exception.
        int netType = 1;
        try {
            // If this lookup yields null, the next line throws and the catch leaves the result at
            // 1.
            ConnectivityManager connectivityManager = (ConnectivityManager) AspectjUtil.aspectOf().location(new NetworkUtils$AjcClosure3(new Object[]{context, "connectivity", Factory.makeJP(connectivityServiceInfoCall, null, context, "connectivity")}).linkClosureAndJoinPoint(16));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                return 0;
            } else if (activeNetworkInfo.getType() == 1) {
                return 4;
            } else if (activeNetworkInfo.getType() != 0) {
                return netType;
            } else {
                TelephonyManager manager = (TelephonyManager) AspectjUtil.aspectOf().location(new NetworkUtils$AjcClosure5(new Object[]{context, "phone", Factory.makeJP(phoneServiceCall, null, context, "phone")}).linkClosureAndJoinPoint(16));
                // The telephony code comes back boxed through Closure7 and is unboxed here. The
                // cases are TelephonyManager network-type codes: for example, 1 (GPRS) gives 2g, 3
                // (UMTS) gives 3g and 13 (LTE) gives 4g.
                switch(Conversions.intValue(AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new NetworkUtils$AjcClosure7(new Object[]{manager, Factory.makeJP(networkTypeCall, null, manager)}).linkClosureAndJoinPoint(16)))) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        return 2;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        return 3;
                    case 13:
                    case 18:
                    case 19:
                        return 5;
                    default:
                        // Codes not listed above are judged by the subtype name,
                        // case-insensitively, so "wcdma" gives 3. Any other non-empty name gives
                        // 1, and an empty name leaves the switch and reaches the final return of
                        // 1.
                        String subtypeName = activeNetworkInfo.getSubtypeName();
                        if (!TextUtils.isEmpty(subtypeName)) {
                            if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                                return 3;
                            }
                            return netType;
                        }
                }
            }
        } catch (Throwable th) {
        }
        return netType;
    }

    /**
     * The static block must stay after these initializers, because static initialization runs in
     * textual order and these null assignments would otherwise overwrite what initJoinPoints
     * builds. connectivityServiceCall serves isNetworkConnected; the other three serve
     * getNetworkType.
     */
    private static JoinPoint.StaticPart connectivityServiceCall = null;
    private static JoinPoint.StaticPart connectivityServiceInfoCall = null;
    private static JoinPoint.StaticPart phoneServiceCall = null;
    private static JoinPoint.StaticPart networkTypeCall = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each static part describes a method call by its kind, declaring type, parameter type and
        // return type. Factory.makeJP later pairs one with the call's actual target and argument.
        Factory factory = new Factory("<Unknown>", NetworkUtils.class);
        connectivityServiceCall = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 76);
        connectivityServiceInfoCall = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 113);
        phoneServiceCall = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 125);
        networkTypeCall = factory.makeSJP("method-call", factory.makeMethodSig("1", "getNetworkType", "android.telephony.TelephonyManager", "", "", "", "int"), 128);
    }

    /**
     * Body0, Body2 and Body4 make the same direct call and differ only in which closure invokes
     * them (Closure1, 3 and 5).
     */
    static final Object getSystemServiceAroundBody0(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    /**
     * 判断网络是否连接
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) AspectjUtil.aspectOf().location(new NetworkUtils$AjcClosure1(new Object[]{context, "connectivity", Factory.makeJP(connectivityServiceCall, null, context, "connectivity")}).linkClosureAndJoinPoint(16));
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null) {
                for (NetworkInfo info : networkInfo) {
                    // A network that is still connecting counts as connected; a null array or no
                    // match falls through to false.
                    if (info.getState() == NetworkInfo.State.CONNECTED || info.getState() == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure is logged through LogUtil, and the method then reports false.
            LogUtil.log("ignored", e.toString());
        }
        return false;
    }

    static final Object getSystemServiceAroundBody2(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    static final Object getSystemServiceAroundBody4(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    /**
     * Returns the raw telephony code, which Closure7 boxes and getNetworkType unboxes.
     */
    static final int getNetworkTypeAroundBody6(TelephonyManager manager, JoinPoint joinPoint) {
        return manager.getNetworkType();
    }
}
