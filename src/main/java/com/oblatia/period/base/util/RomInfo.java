/*
 * Reports the device ROM type as one of three string constants, but getRomType returns SYS_MIUI
 * whatever the device is. getSystemProperty reads a system property by reflection and falls back
 * to a default.
 */
package com.oblatia.period.base.util;

import java.lang.reflect.Method;

/**
 * sys_emui : 华为手机
 * sys_miui : 小米手机
 * sys_flyme : 魅族手机
 */
@Deprecated
public class RomInfo {

    /**
     * 华为手机
     */
    public static final String SYS_EMUI = "sys_emui";
    /**
     * 小米手机
     */
    public static final String SYS_MIUI = "sys_miui";

    /**
     * 魅族手机
     */
    public static final String SYS_FLYME = "sys_flyme";
    private static final String PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String PROP_MIUI_STORAGE = "ro.miui.internal.storage";
    private static final String PROP_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    private static final String PROP_HW_SYSTEM_VERSION = "ro.confg.hw_systemversion";

    /**
     * 获取系统属性，如果取不到就返回给定的默认值
     */
    private static String getSystemProperty(String property, String defaultValue) {
        String result = defaultValue;
        Class<?> clz;
        try {
            // SystemProperties is not part of the public SDK, so it is looked up by name at run
            // time.
            clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            // get is static, so the receiver passed to invoke is ignored; any failure leaves
            // result at defaultValue.
            result = (String) method.invoke(clz, property, defaultValue);
        } catch (Exception e) {
        }
        return result;
    }

    // 固定返回sys_miui
    public static String getRomType() {
        return SYS_MIUI;
    }

}
