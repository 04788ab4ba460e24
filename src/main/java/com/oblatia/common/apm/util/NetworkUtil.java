/*
 * Classifies the current connection as Wi-Fi, 2G, 3G, 4G or unknown, reports whether mobile data
 * is usable, finds a local IP address and reads the SIM operator name. Each Android system-service
 * lookup and TelephonyManager query goes through AspectjUtil's aspect. A JoinPoint is built from
 * one of the static parts prepared in the static initializer and packed with its arguments into a
 * closure, and the aspect's return value is used as the result. The callGet methods hold the plain
 * platform calls that match those static parts. Throwables that get past the inner Exception
 * handlers are rethrown unchecked through sneakyThrow.
 */
package com.oblatia.common.apm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.oblatia.app.aspectj.AspectjUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds only static members, so cachedNetworkType and the join-point static parts are shared by
 * every caller in the process.
 */
@Deprecated
public final class NetworkUtil {

    /**
     * getNetworkType maps this raw TelephonyManager network type to category 4. Any value not in
     * its 2G or 3G lists and not equal to this maps to 0.
     */
    public static final int LTE_NETWORK_TYPE = 13;


    /**
     * 缓存的连接类型：1 WIFI，2 2G，3 3G，4 4G，0 未知
     */
    private static int cachedNetworkType = 0;

    /**
     * 获取连接类型，WIFI，2G，3G，4G
     */
    public static int getNetworkType(Context context) {
        // The outer try only sees what the inner Exception handler lets through, such as Errors,
        // and rethrows it unchecked.
        try {
            // 0 also means "not yet known". The type is looked up again on every call, so a
            // change of network is reported.
            cachedNetworkType = 0;
            try {
                // Wi-Fi is checked first, so a device on Wi-Fi reports 1 and the telephony queries
                // are skipped.
                if (isWifiConnected(context)) {
                    cachedNetworkType = 1;
                } else {
                    // Builds the runtime join point for Context.getSystemService("phone"), with no
                    // this object, the context as target and the service name as argument. The
                    // same values go into the closure's array.
                    JoinPoint serviceJoinPoint = Factory.makeJP(phoneServiceStaticPart, null, context, "phone");
                    // The object returned by the aspect's location method is used as the
                    // TelephonyManager. A result of another type fails the cast with
                    // ClassCastException, which is caught below and leaves the result 0.
                    TelephonyManager telephonyManager = (TelephonyManager) AspectjUtil.aspectOf().location(
                            new NetworkUtilPhoneServiceClosure(new Object[]{context, "phone", serviceJoinPoint})
                                    .linkClosureAndJoinPoint(16));
                    JoinPoint networkTypeJoinPoint = Factory.makeJP(networkTypeStaticPart, null, telephonyManager);
                    // Unboxes the aspect's Object result to the int network type.
                    int networkType = Conversions.intValue(AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(
                            new NetworkUtilNetworkTypeClosure(new Object[]{telephonyManager, networkTypeJoinPoint})
                                    .linkClosureAndJoinPoint(16)));

                    // Example: NETWORK_TYPE_EDGE gives 2, NETWORK_TYPE_HSDPA gives 3 and
                    // LTE_NETWORK_TYPE gives 4. A type in none of the lists, such as
                    // NETWORK_TYPE_HSPA, gives 0.
                    if (networkType == TelephonyManager.NETWORK_TYPE_GPRS
                            || networkType == TelephonyManager.NETWORK_TYPE_EDGE
                            || networkType == TelephonyManager.NETWORK_TYPE_CDMA) {
                        cachedNetworkType = 2;
                    } else if (networkType == TelephonyManager.NETWORK_TYPE_UMTS
                            || networkType == TelephonyManager.NETWORK_TYPE_HSDPA
                            || networkType == TelephonyManager.NETWORK_TYPE_EVDO_0
                            || networkType == TelephonyManager.NETWORK_TYPE_EVDO_A
                            || networkType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                        cachedNetworkType = 3;
                    } else if (networkType == LTE_NETWORK_TYPE) {
                        cachedNetworkType = 4;
                    } else {
                        cachedNetworkType = 0;
                    }
                }
            } catch (Exception e) {
                // Any Exception leaves the field at 0, because it is only set to non-zero after
                // the last lookup that can fail has succeeded.
                e.printStackTrace();
            }
            return cachedNetworkType;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns false when the connectivity or telephony service is missing or there is no active
     * network. Otherwise it decides from the telephony data state, read once or twice.
     */
    private static boolean isMobileDataAvailable(Context context) {
        try {
            boolean isDataConnected = true;
            // 数据状态为已连接(2)或断开(0)时返回true，出现异常时同样返回true
            try {
                // 数据网络是否可用
                JoinPoint connectivityJoinPoint = Factory.makeJP(connectivityCheckStaticPart, null, context, "connectivity");
                ConnectivityManager connectivityManager = (ConnectivityManager) AspectjUtil.aspectOf().location(
                        new NetworkUtilConnectivityCheckClosure(new Object[]{context, "connectivity", connectivityJoinPoint})
                                .linkClosureAndJoinPoint(16));
                // These early returns bypass isDataConnected, so a missing service or no active
                // network gives false, while an Exception further down still gives true.
                if (connectivityManager == null) {
                    return false;
                }
                if (connectivityManager.getActiveNetworkInfo() == null) {
                    return false;
                }
                // 数据网络是否连通
                JoinPoint phoneJoinPoint = Factory.makeJP(phoneCheckStaticPart, null, context, "phone");
                TelephonyManager telephonyManager = (TelephonyManager) AspectjUtil.aspectOf().location(
                        new NetworkUtilPhoneCheckClosure(new Object[]{context, "phone", phoneJoinPoint})
                                .linkClosureAndJoinPoint(16));
                if (telephonyManager == null) {
                    return false;
                }
                JoinPoint dataStateJoinPoint = Factory.makeJP(dataStateStaticPart, null, telephonyManager);
                int dataState = Conversions.intValue(AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(
                        new NetworkUtilDataStateClosure(new Object[]{telephonyManager, dataStateJoinPoint})
                                .linkClosureAndJoinPoint(16)));
                // A state other than DATA_CONNECTED triggers a second read, and only
                // DATA_DISCONNECTED on that read keeps the result true. Example: DATA_CONNECTING
                // on both reads gives false, while DATA_CONNECTING then DATA_DISCONNECTED gives
                // true.
                if (dataState != TelephonyManager.DATA_CONNECTED) {
                    JoinPoint dataStateRetryJoinPoint = Factory.makeJP(dataStateRetryStaticPart, null, telephonyManager);
                    int mobileDataState = Conversions.intValue(AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(
                            new NetworkUtilDataStateRetryClosure(new Object[]{telephonyManager, dataStateRetryJoinPoint})
                                    .linkClosureAndJoinPoint(16)));
                    if (mobileDataState != TelephonyManager.DATA_DISCONNECTED) {
                        isDataConnected = false;
                    }
                }
            } catch (Exception e) {
            }
            return isDataConnected;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 是否有网络可用
     */
    public static boolean isNetworkAvailable(Context mContext) {
        // The answer is exactly isMobileDataAvailable's, and no Wi-Fi check is made here. An
        // active network whose telephony data state reads DATA_DISCONNECTED twice therefore still
        // counts as available.
        try {
            return isMobileDataAvailable(mContext);
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 检测Wifi网络是否连通
     */
    public static boolean isWifiConnected(Context context) throws Throwable {
        // Uses the application context, not the passed one, for the connectivity lookup.
        Context applicationContext = context.getApplicationContext();
        JoinPoint joinPoint = Factory.makeJP(connectivityStaticPart, null, applicationContext, "connectivity");
        ConnectivityManager connMgr = (ConnectivityManager) AspectjUtil.aspectOf().location(
                new NetworkUtilConnectivityClosure(new Object[]{applicationContext, "connectivity", joinPoint})
                        .linkClosureAndJoinPoint(16));
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // No active network, or one without a type name, counts as not Wi-Fi.
        if (networkInfo == null || networkInfo.getTypeName() == null) {
            return false;
        }
        // The type name is compared case-insensitively, so "wifi" and "WIFI" both match and any
        // other type name gives false.
        return networkInfo.getTypeName().compareToIgnoreCase("WIFI") == 0;
    }

    /**
     * 获取本地IP地址
     *
     * @param useIPv4 true:返回IPV4地址，false:返回IPV6地址
     */
    public static String getLocalIpAddress(boolean useIPv4) {
        // Walks every interface that is up and returns the first non-loopback address of the
        // requested family, in enumeration order. Returns null when nothing matches or when
        // listing the interfaces throws SocketException.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (!intf.isUp()) continue;
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ipAddress = inetAddress.getHostAddress();
                        boolean isIPv4 = true;
                        // An address string containing ':' is treated as IPv6, otherwise as IPv4.
                        if (ipAddress.indexOf(':') >= 0) {
                            isIPv4 = false;
                        }
                        if (useIPv4) {
                            if (isIPv4) {
                                return ipAddress;
                            }
                        } else {
                            if (!isIPv4) {
                                // IPv6 results drop any scope suffix from '%' on and are
                                // upper-cased, e.g. "fe80::1%wlan0" becomes "FE80::1".
                                int delim = ipAddress.indexOf('%');
                                if (delim < 0) {
                                    return ipAddress.toUpperCase();
                                }
                                return ipAddress.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 获取移动网络运营商名称
     */
    public static String getSimOperatorName(Context context) {
        // Fetches the telephony service and then its SIM operator name through the aspect, as
        // getNetworkType does, and casts the aspect's result to String. With no Exception handler
        // here, anything thrown, checked or not, propagates through sneakyThrow.
        try {
            JoinPoint serviceJoinPoint = Factory.makeJP(simServiceStaticPart, null, context, "phone");
            TelephonyManager telephonyManager = (TelephonyManager) AspectjUtil.aspectOf().location(
                    new NetworkUtilSimServiceClosure(new Object[]{context, "phone", serviceJoinPoint})
                            .linkClosureAndJoinPoint(16));
            JoinPoint operatorJoinPoint = Factory.makeJP(simOperatorNameStaticPart, null, telephonyManager);
            return (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(
                    new NetworkUtilSimOperatorNameClosure(new Object[]{telephonyManager, operatorJoinPoint})
                            .linkClosureAndJoinPoint(16));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


// aop begin

    private static JoinPoint.StaticPart phoneServiceStaticPart = null;
    /**
     * Each static part describes one call site and is reused for every JoinPoint made at that
     * site. All start as null and are filled by initJoinPoints.
     */
    private static JoinPoint.StaticPart networkTypeStaticPart = null;
    private static JoinPoint.StaticPart connectivityStaticPart = null;
    private static JoinPoint.StaticPart connectivityCheckStaticPart = null;
    private static JoinPoint.StaticPart phoneCheckStaticPart = null;
    private static JoinPoint.StaticPart dataStateStaticPart = null;
    private static JoinPoint.StaticPart dataStateRetryStaticPart = null;
    private static JoinPoint.StaticPart simServiceStaticPart = null;
    private static JoinPoint.StaticPart simOperatorNameStaticPart = null;

    static {
        // The field initializers above run before this block because Java runs static initializers
        // in textual order. Placed above them, the block's values would be overwritten by the null
        // initializers.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The Factory carries the source file name and class, which go into every static part it
        // makes.
        Factory factory = new Factory("NetworkUtil.java", NetworkUtil.class);

        // Five sites describe Context.getSystemService(String) returning Object and four describe
        // TelephonyManager getters. The trailing arguments differ between sites except for the two
        // getDataState parts.
        phoneServiceStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 72);
        networkTypeStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getNetworkType", "android.telephony.TelephonyManager", "", "", "", "int"), 84);
        connectivityStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 129);
        connectivityCheckStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 161);
        phoneCheckStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 173);
        dataStateStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getDataState", "android.telephony.TelephonyManager", "", "", "", "int"), 181);
        // Built like dataStateStaticPart but kept as a separate object for the second data-state
        // read in isMobileDataAvailable.
        dataStateRetryStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getDataState", "android.telephony.TelephonyManager", "", "", "", "int"), 181);
        simServiceStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 194);
        simOperatorNameStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSimOperatorName", "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 195);
    }


    // 以下为被拦截的原始调用，由对应的 AroundClosure 回调执行
    static final Object callGetTelephonyService(Context object, String service, JoinPoint joinPoint){
        return object.getSystemService(service);

    }

    /**
     * The getSystemService helpers have identical bodies, and each returns whatever the platform
     * gives for the service name, which can be null.
     */
    static final Object callGetConnectivityService(Context object, String service, JoinPoint joinPoint){
        return object.getSystemService(service);
    }

    static final Object callGetConnectivityServiceRetry(Context object, String service, JoinPoint joinPoint){
        return object.getSystemService(service);
    }

    static final Object callGetPhoneStateService(Context object, String service, JoinPoint joinPoint){
        return object.getSystemService(service);
    }

    static final Object callGetPhoneDataService(Context object, String service, JoinPoint joinPoint){
        return object.getSystemService(service);
    }

    /**
     * Each data-state helper does a fresh read, so the two reads in isMobileDataAvailable can
     * differ if the state changes between them.
     */
    static final int callGetDataState(TelephonyManager manager, JoinPoint joinPoint){
        return manager.getDataState();
    }

    static final int callGetDataStateRetry(TelephonyManager manager, JoinPoint joinPoint){
        return manager.getDataState();
    }

    static final String callGetSimOperatorName(TelephonyManager manager, JoinPoint joinPoint){
        return manager.getSimOperatorName();
    }

    /**
     * Returns the raw type that getNetworkType maps to a category.
     */
    static final int callGetNetworkType(TelephonyManager manager, JoinPoint joinPoint){
        return manager.getNetworkType();
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At a call site T is inferred as RuntimeException, so a checked Throwable passes without
        // a throws clause. The unchecked cast never fails at runtime, so the method always throws,
        // and its return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }


}
