package com.quavolix.anna.client.impl;

/**
 * A receiver of the method hooks, registered with AnnaManager for a method name. By default it
 * lets every call run: onMethodEnter returns false and onIntercept has no result.
 */
public abstract class IAnnaReceiver {

    /** True intercepts the call: the hooked method then returns onIntercept's result. */
    public boolean onMethodEnter(String className, Object obj, String methodName, Object[] args, String signature) {
        return false;
    }

    public Object onIntercept(String className, Object obj, String methodName, Object[] args, String signature) {
        return null;
    }

    public void onMethodExit(String className, Object obj, String methodName, Object[] args, String signature) {
    }
}
