/*
 * Reports carrier name, SIM presence and mobile-data state for the context held by
 * AppContextHolder. Each getSystemService lookup and each TelephonyManager getter is wrapped in a
 * closure from this package, paired with a static join point built once in the static initializer,
 * and handed to the aspect from AspectjUtil.aspectOf(). When a closure runs, it calls back into
 * the package-private lookup and query helpers at the bottom of the class. Both carrier-name
 * methods gate on the phone-state permission and hasSimCard, then map an operator code to one of
 * three name constants or an empty string. Exceptions inside the public methods become an empty
 * string or false.
 */
package com.quasalia.utils.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description	: 网络信息工具类
 */
public class NetworkInfoUtil {

    /**
     * Service names passed to Context.getSystemService; they are also stored at index 1 of each
     * lookup closure's state array.
     */
    private static final String SERVICE_CONNECTIVITY = "connectivity";
    private static final String SERVICE_PHONE = "phone";

    /**
     * Checks a runtime permission against the app context. Any exception from getting the context
     * or from the check is printed and reported as not granted, so callers get false instead of an
     * error.
     */
    public static boolean hasPermission(String permission) {
        int checkResult = PackageManager.PERMISSION_GRANTED;
        try {
            checkResult = ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return checkResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Names returned by the two carrier-name methods. Each listed operator code maps to exactly
     * one of them, and any other code yields an empty string.
     */
    private static final String CT = "中国电信";
    private static final String CU = "中国联通";
    private static final String CM = "中国移动";

    /**
     * 获取运营商名称
     */
    public static String getCarrierName() throws Throwable {
        try {
            // Three gates run in order, and each returns an empty string on failure: phone-state
            // permission, SIM presence, then the mobile-data switch. No telephony service is
            // looked up unless all three pass.
            if (!hasReadPhoneStatePermission()) {
                return "";
            }

            if (!hasSimCard()) {
                return "";
            }

            if (!isMobileDataEnabled()) {
                return "";
            }

            Context context = AppContextHolder.getContext();
            // The join point goes into the closure state at index 2, after the context and service
            // name, matching the casts in CarrierPhoneServiceClosure.run.
            JoinPoint servicePoint = Factory.makeJP(carrierServicePoint, null, context, SERVICE_PHONE);
            Object[] serviceArgs = {context, SERVICE_PHONE, servicePoint};
            // The aspect's location advice receives the linked closure. Its result is cast to
            // TelephonyManager, which is what lookupCarrierPhoneService returns when the closure
            // runs.
            TelephonyManager telephonyManager = (TelephonyManager) AspectjUtil.aspectOf().location(
                    new CarrierPhoneServiceClosure(serviceArgs).linkClosureAndJoinPoint(16));
            // This join point describes getSimOperator on this manager, and SimOperatorClosure
            // calls that getter, so the code read here comes from the SIM.
            JoinPoint operatorPoint = Factory.makeJP(simOperatorInfoPoint, null, telephonyManager);
            Object[] operatorArgs = {telephonyManager, operatorPoint};
            String operator = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(
                    new SimOperatorClosure(operatorArgs).linkClosureAndJoinPoint(16));
            // Codes are matched as exact strings. For example "46006" returns CU and "46013"
            // returns CM, while a null or unlisted code falls through to an empty string.
            if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator) || "46010".equals
                    (operator)) {
                return CU;
            } else if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals
                    (operator) || "46008".equals(operator) || "46013".equals(operator)) {
                return CM;
            } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator) || "46012"
                    .equals(operator)) {
                return CT;
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取运营商名称，备用方法，基于NetworkOperator
     */
    public static String getCarrierNameFallback() throws Throwable {
        // Follows the same flow as getCarrierName but without the mobile-data gate. The operator
        // code comes from getNetworkOperator through NetworkOperatorClosure, so it reflects the
        // current network rather than the SIM.
        try {
            if (!hasReadPhoneStatePermission()) {
                return "";
            }

            if (!hasSimCard()) {
                return "";
            }

            Context context = AppContextHolder.getContext();
            JoinPoint servicePoint = Factory.makeJP(phoneServicePoint, null, context, SERVICE_PHONE);
            Object[] serviceArgs = {context, SERVICE_PHONE, servicePoint};
            TelephonyManager telephonyManager = (TelephonyManager) AspectjUtil.aspectOf().location(
                    new PhoneServiceClosure(serviceArgs).linkClosureAndJoinPoint(16));
            JoinPoint operatorPoint = Factory.makeJP(networkOperatorPoint, null, telephonyManager);
            Object[] operatorArgs = {telephonyManager, operatorPoint};
            String operator = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(
                    new NetworkOperatorClosure(operatorArgs).linkClosureAndJoinPoint(16));
            // This code table matches getCarrierName's exactly, so a change to one table needs the
            // same change here for the two methods to agree.
            if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator) || "46010".equals
                    (operator)) {
                return CU;
            } else if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals
                    (operator) || "46008".equals(operator) || "46013".equals(operator)) {
                return CM;
            } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator) || "46012"
                    .equals(operator)) {
                return CT;
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Both carrier-name methods and hasSimCard call this first and return an empty string or false
     * when it is false.
     */
    public static boolean hasReadPhoneStatePermission() {
        if (hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @Description 判断手机是否插入SIM卡
     */
    public static boolean hasSimCard() throws Throwable {
        // Only the pre-Q path assigns empty; the Q-and-later branch returns directly from inside
        // the try.
        boolean empty;
        try {
            if (!hasReadPhoneStatePermission()) {
                return false;
            }

            // On API level Q and above, the SIM is judged by getSimState, and only SIM_STATE_READY
            // counts as present; any other state gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Context context = AppContextHolder.getContext();
                JoinPoint servicePoint = Factory.makeJP(simStateServicePoint, null, context, SERVICE_PHONE);
                Object[] serviceArgs = {context, SERVICE_PHONE, servicePoint};
                TelephonyManager telephonyManager = (TelephonyManager) AspectjUtil.aspectOf().location(
                        new SimStateServiceClosure(serviceArgs).linkClosureAndJoinPoint(16));
                JoinPoint statePoint = Factory.makeJP(simStatePoint, null, telephonyManager);
                Object[] stateArgs = {telephonyManager, statePoint};
                // The aspect handler returns an Object. SimStateClosure boxes the int with
                // Conversions.intObject, and Conversions.intValue unboxes it here.
                int simState = Conversions.intValue(AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(
                        new SimStateClosure(stateArgs).linkClosureAndJoinPoint(16)));
                return simState == TelephonyManager.SIM_STATE_READY;
            }
            // Below Q, a SIM counts as present when getSimOperator returns a non-empty string;
            // null or "" gives false.
            Context context = AppContextHolder.getContext();
            JoinPoint servicePoint = Factory.makeJP(simOperatorServicePoint, null, context, SERVICE_PHONE);
            Object[] serviceArgs = {context, SERVICE_PHONE, servicePoint};
            TelephonyManager telephonyManager = (TelephonyManager) AspectjUtil.aspectOf().location(
                    new SimServiceClosure(serviceArgs).linkClosureAndJoinPoint(16));
            JoinPoint operatorPoint = Factory.makeJP(simOperatorPoint, null, telephonyManager);
            Object[] operatorArgs = {telephonyManager, operatorPoint};
            String simOperator = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(
                    new SimOperatorFallbackClosure(operatorArgs).linkClosureAndJoinPoint(16));
            empty = TextUtils.isEmpty(simOperator);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return !empty;
    }

    /**
     * 判断移动数据是否开启
     *
     * @return true 可用 false不可用
     */
    public static boolean isMobileDataEnabled() {
        // Stays false unless the reflective call completes. A missing method, an invoke failure, a
        // null service or a null return is caught and reads as mobile data off.
        boolean result = false;
        try {
            // Class.forName on the class's own name resolves to ConnectivityManager again.
            Class<?> c = Class.forName(ConnectivityManager.class
                    .getName());
            // Looked up by name with no parameters. If the class declares no such method,
            // NoSuchMethodException is caught below and false is returned.
            Method m = c.getDeclaredMethod("getMobileDataEnabled");
            m.setAccessible(true); // 私有化函数也能被托管，强制设置可调用
            Context context = AppContextHolder.getContext();
            JoinPoint servicePoint = Factory.makeJP(connectivityServicePoint, null, context, SERVICE_CONNECTIVITY);
            Object[] serviceArgs = {context, SERVICE_CONNECTIVITY, servicePoint};
            ConnectivityManager cm = (ConnectivityManager) AspectjUtil.aspectOf().location(
                    new ConnectivityServiceClosure(serviceArgs).linkClosureAndJoinPoint(16));
            // invoke returns a boxed Boolean. Unboxing a null return throws before the assignment,
            // leaving result false.
            result = (Boolean) m.invoke(cm);
        } catch (Throwable e) {
        }
        return result;
    }

    // ==================== Aspectj: location ====================

    static final Object lookupSimStateService(Context context, String serviceName, JoinPoint joinPoint) {
        // SimStateServiceClosure calls this on the Q-and-later path of hasSimCard. The join point
        // is unused, and the other lookup helpers below share this same body.
        return context.getSystemService(serviceName);
    }

    /**
     * PhoneServiceClosure calls this for getCarrierNameFallback.
     */
    static final Object lookupPhoneService(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    /**
     * CarrierPhoneServiceClosure calls this for getCarrierName.
     */
    static final Object lookupCarrierPhoneService(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    /**
     * SimServiceClosure calls this on the pre-Q path of hasSimCard.
     */
    static final Object lookupSimService(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    /**
     * ConnectivityServiceClosure calls this; it returns the ConnectivityManager that
     * isMobileDataEnabled invokes reflectively.
     */
    static final Object lookupConnectivityService(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    // ==================== Aspectj: JoinPoint ====================

    private static JoinPoint.StaticPart simStateServicePoint = null;
    /**
     * These static parts are null until the static initializer runs initJoinPoints. The public
     * methods pass them to Factory.makeJP, so they must be set before any call.
     */
    private static JoinPoint.StaticPart simStatePoint = null;
    private static JoinPoint.StaticPart simOperatorServicePoint = null;
    private static JoinPoint.StaticPart simOperatorPoint = null;
    private static JoinPoint.StaticPart connectivityServicePoint = null;
    private static JoinPoint.StaticPart phoneServicePoint = null;
    private static JoinPoint.StaticPart networkOperatorPoint = null;
    private static JoinPoint.StaticPart carrierServicePoint = null;
    private static JoinPoint.StaticPart simOperatorInfoPoint = null;

    static {
        // This block must stay after the field declarations. Static initializers run in source
        // order, so placing it earlier would let the "= null" initializers overwrite the points it
        // sets.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The factory records this class and a file name as the source location of every static
        // part it makes.
        Factory factory = new Factory("NetworkInfoUtil.java", NetworkInfoUtil.class);
        // Each static part pairs the kind "method-call" with a method signature. The four
        // getSystemService points share one signature and differ only in their trailing number;
        // the others describe TelephonyManager getters returning int or String.
        simStateServicePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 34);
        simStatePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSimState", "android.telephony.TelephonyManager", "", "", "", "int"), 35);
        simOperatorServicePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 41);
        simOperatorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSimOperator", "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 42);
        connectivityServicePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 87);
        phoneServicePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 109);
        networkOperatorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getNetworkOperator", "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 110);
        carrierServicePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 151);
        simOperatorInfoPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSimOperator", "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 152);
    }

    // ==================== Aspectj: AroundClosure ====================

    static final String queryNetworkOperator(TelephonyManager self, JoinPoint joinPoint) {
        // NetworkOperatorClosure calls this for getCarrierNameFallback; the join point is unused.
        return self.getNetworkOperator();
    }

    /**
     * SimOperatorClosure calls this for getCarrierName.
     */
    static final String querySimOperator(TelephonyManager self, JoinPoint joinPoint) {
        return self.getSimOperator();
    }

    /**
     * Has the same body as querySimOperator and is reached through SimOperatorFallbackClosure from
     * the pre-Q path of hasSimCard.
     */
    static final String querySimOperatorFallback(TelephonyManager self, JoinPoint joinPoint) {
        return self.getSimOperator();
    }

    /**
     * Returns the primitive state code, which SimStateClosure boxes for the aspect.
     */
    static final int querySimState(TelephonyManager self, JoinPoint joinPoint) {
        return self.getSimState();
    }

}
