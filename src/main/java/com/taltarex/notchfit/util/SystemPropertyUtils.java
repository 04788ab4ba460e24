/*
 * Reads an Android system property by finding the static get(String) of
 * android.os.SystemProperties through reflection and invoking it with a null receiver. On any
 * exception the message goes to ConfigStore.log and an empty string is returned.
 */
package com.taltarex.notchfit.util;

import java.lang.reflect.Method;

/**
 * 系统属性工具类
 */
public final class SystemPropertyUtils {

    public static String getSystemProperty(String name) {
        String prop = "";

        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getMethod("get", String.class);
            Object object = null;
            prop = (String) method.invoke(object, name);
        } catch (Exception e) {
            ConfigStore.log("get SystemProperties error: " + e.getMessage());
        }

        return prop;
    }

}
