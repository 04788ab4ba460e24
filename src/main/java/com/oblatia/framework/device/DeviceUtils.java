/*
 * Reads a system property by reflection on the platform's hidden SystemProperties class, and
 * checks whether a package is installed by asking the PackageManager for its installer.
 */
package com.oblatia.framework.device;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

public class DeviceUtils {

    /**
     * 获取SystemProperty
     */
    public static String getSystemProperty(Context context, String key) {
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = new Class[1];
            paramTypes[0] = String.class;
            // This is the static one-argument get(String) overload, so the class object passed to
            // invoke below is ignored as a receiver.
            Method get = SystemProperties.getMethod("get", paramTypes);

            Object[] params = new Object[1];
            params[0] = new String(key);
            return (String) get.invoke(SystemProperties, params);
        } catch (IllegalArgumentException iae) {
            throw iae;
        } catch (Exception e) {
            throw null;
        }
    }

    /**
     * 检查某个app是否已经安装
     */
    public static boolean isPackageInstalled(final Context context, final String appPackage) {

        final PackageManager pm = context.getPackageManager();
        try {
            // The returned installer name is discarded; only whether the call throws matters,
            // since PackageManager raises IllegalArgumentException for a package that is not
            // installed.
            pm.getInstallerPackageName(appPackage);
            return true;
        } catch (final IllegalArgumentException ex) {
            return false;
        }
    }
}
