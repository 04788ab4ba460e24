package com.talvotix.utils.adapter.android11.flipped;

import java.lang.reflect.Method;

/**
 * Android 9 and 10: VMRuntime's exemption list is reached through reflection on Class's own
 * methods, which the platform still lets through, and "L" exempts every class.
 */
public class HiddenApiRestrictionsV1Impl implements HiddenApiRestrictionsInterface {
    @Override
    public void invokeHiddenApiRestrictions() {
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> vmRuntime = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntime, "getRuntime", null);
            Method setExemptions = (Method) getDeclaredMethod.invoke(vmRuntime, "setHiddenApiExemptions", new Object[]{new Class[]{String[].class}});
            setExemptions.invoke(getRuntime.invoke(null), new Object[]{new String[]{"L"}});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
