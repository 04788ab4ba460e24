/*
 * Reads system properties by reflectively invoking android.os.SystemProperties.get(String), which
 * is loaded through the context's class loader. It also tells whether the PackageManager knows a
 * package.
 */
package com.oblatia.detector.emulator;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

public class PropertyReader {
    public static String getSystemProperty(Context context, String propName) {
        String ret = null;
        try {
            // android.os.SystemProperties is a framework class outside the public SDK. The class
            // is therefore loaded by name and get(String) is looked up by reflection.
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");

            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            Method get = SystemProperties.getMethod("get", typeArgs);

            //参数
            Object[] valueArgs = new Object[1];
            valueArgs[0] = new String(propName);
            // Because get is static, the receiver passed to invoke is ignored, and the returned
            // Object is cast to String.
            Object invokeRet = get.invoke(SystemProperties, valueArgs);
            ret = (String) invokeRet;
        } catch (IllegalArgumentException iAE) {
            // An IllegalArgumentException is rethrown to the caller unchanged.
            throw iAE;
        } catch (Exception e) {
            throw null;
        }
        return ret;
    }

    /**
     * getInstallerPackageName throws IllegalArgumentException for a package the PackageManager
     * does not know. A return of true therefore only means the package is installed, whether or
     * not an installer is recorded.
     */
    public static boolean hasInstallerPackage(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getInstallerPackageName(packageName);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
