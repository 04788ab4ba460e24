package com.oblatia.fh.util;

import com.talvotix.utils.adapter.android11.flipped.HiddenApiRestrictionsInterface;

import java.lang.reflect.Method;

/**
 * The static block loads the native library before any instance exists, so the native
 * getDeclaredMethod is bound when first called.
 */
class QuavolixAndroidNoSkdUtils implements HiddenApiRestrictionsInterface {

    static {
        System.loadLibrary("meethide");
    }

    @Override
    public void invokeHiddenApiRestrictions() {
        try {
            //虚机运行的上下文
            Class<?> vmRuntimeClass = Class.forName("dalvik.system.VMRuntime");
            Method method_getRuntime = getDeclaredMethod(vmRuntimeClass, "getRuntime", new Class[0]);
            method_getRuntime.setAccessible(true);
            Object sVmRuntime = method_getRuntime.invoke(null);
            //通过指定"L" 来豁免所有反射方法
            Method method_setHiddenApiExemptions = getDeclaredMethod(vmRuntimeClass, "setHiddenApiExemptions", new Class[]{String[].class});
            method_setHiddenApiExemptions.setAccessible(true);
            // The "L" prefix matches every class signature, so the exemption covers all members.
            // Any exception is swallowed and the restrictions stay as they were.
            method_setHiddenApiExemptions.invoke(sVmRuntime, new Object[]{new String[]{"L"}});
        } catch (Exception e) {


        }
    }

    /**
     * 在native层查找类中声明的方法
     */
    private native Method getDeclaredMethod(Object obj, String methodName, Class<?>[] parameterTypes);
}
