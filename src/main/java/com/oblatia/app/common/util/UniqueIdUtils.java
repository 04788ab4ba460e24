/*
 * Gives device info by enum name and random GUIDs. The device-info lookup goes through an AspectJ
 * join point built in the static initializer and is passed with GetDeviceInfoClosure to
 * AspectjUtil.handleGlobalGetDeviceInfo. fetchDeviceInfo forwards to the sdk.core class of the
 * same simple name.
 */
package com.oblatia.app.common.util;

import android.content.Context;

import com.oblatia.app.aspectj.AspectjUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@Deprecated
public class UniqueIdUtils {
    private final static String TAG = "UniqueIdUtils";

    static Map<String, String> deviceInfoCache = new HashMap<String, String>();
    private static org.aspectj.lang.JoinPoint.StaticPart deviceInfoPoint;

    static {
        initJoinPoints();
    }

    @Deprecated
    enum DEVICES_INFO {
        IMEI, MAC, SERIAL, ANDROID_ID
    }

    private static final String GUID_KEY = "GUID";

    static private void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory d = new org.aspectj.runtime.reflect.Factory("UniqueIdUtils.java", UniqueIdUtils.class);
        // Describes the call to getDeviceInfo taking a Context and returning a Map, and each
        // getDeviceInfoMap call builds its join point from it.
        deviceInfoPoint = d.makeSJP("method-call", d.makeMethodSig("29", "getDeviceInfo", "com.oblatia.sdk.core.UniqueIdUtils", "android.content.Context", "context", "", "java.util.Map"), 47);
    }

    /**
     * 获取指定的设备信息，见支持DEVICES_INFO中的列表
     *
     * @param context Context
     * @return String 设备信息
     */
    @Deprecated
    public static String getDeviceInfo(Context context, DEVICES_INFO type) {
        // Looks up the constant's name, such as "IMEI", in the returned map, so an absent entry
        // gives null.
        return getDeviceInfoMap(context).get(type.name());
    }

    @Deprecated
    public static Map<String, String> getDeviceInfoMap(Context context) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(deviceInfoPoint, null, null, context);
        AspectjUtil aspectUtil = AspectjUtil.aspectOf();
        Object[] args = {context, joinPoint};
        return (Map) aspectUtil.handleGlobalGetDeviceInfo(new GetDeviceInfoClosure(args).linkClosureAndJoinPoint(0));
    }

    /**
     * 供AspectJ闭包调用的原始设备信息获取
     */
    static final Map fetchDeviceInfo(Context context, org.aspectj.lang.JoinPoint aspe) throws Throwable {
        // Delegates to the com.oblatia.sdk.core class of the same simple name.
        return com.oblatia.sdk.core.UniqueIdUtils.getDeviceInfoMap(context);
    }

    /**
     * 生成唯一标示符
     *
     * @return
     */
    public static String generateGuid() {
        // A random type-4 UUID in lowercase: 36 chars with hyphens.
        return UUID.randomUUID().toString().toLowerCase();
    }

}
