package com.quavolix.anna.client.impl;

import java.util.List;

/**
 * The entry points that the hooked methods call: each goes to the receivers registered with
 * AnnaManager for the method's name. A receiver's exception goes to AnnaManager's callback and
 * never into the hooked method.
 */
public class AnnaReceiver {

    /** True when a receiver intercepts the call. */
    public static boolean onMethodEnter(String className, Object obj, String methodName, Object[] args, String signature) {
        List<IAnnaReceiver> list = AnnaManager.receivers(methodName);
        if (list == null) return false;
        boolean intercept = false;
        for (IAnnaReceiver receiver : list) {
            try {
                intercept |= receiver.onMethodEnter(className, obj, methodName, args, signature);
            } catch (Throwable e) {
                AnnaManager.handleException(e);
            }
        }
        return intercept;
    }

    /** The first receiver's result, or false for a boolean method ("Z") when none gives one. */
    public static Object onIntercept(String className, Object obj, String methodName, Object[] args, String signature) {
        List<IAnnaReceiver> list = AnnaManager.receivers(methodName);
        if (list != null) {
            for (IAnnaReceiver receiver : list) {
                try {
                    Object result = receiver.onIntercept(className, obj, methodName, args, signature);
                    if (result != null) return result;
                } catch (Throwable e) {
                    AnnaManager.handleException(e);
                }
            }
        }
        return "Z".equals(signature) ? Boolean.FALSE : null;
    }

    public static void onMethodExit(String className, Object obj, String methodName, Object[] args, String signature) {
        List<IAnnaReceiver> list = AnnaManager.receivers(methodName);
        if (list == null) return;
        for (IAnnaReceiver receiver : list) {
            try {
                receiver.onMethodExit(className, obj, methodName, args, signature);
            } catch (Throwable e) {
                AnnaManager.handleException(e);
            }
        }
    }
}
