/*
 * Adapts the com.talvotix.protocol.IFhBaseActivityJump interface onto the summer
 * ProtocolInterpreter. Each protocol method other than getValue asks the default interpreter for
 * the BaseMethod registered under the fully qualified SyroRaActivityJumpFunction key, then passes
 * it the method name, an integer and the caller's arguments in declared order. Void methods go
 * through invokeNoResult, and methods with a result go through invoke plus a cast. No state is
 * kept between calls, so whatever the interpreter holds at call time is what the next call
 * reaches.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.talvotix.callback.IFhLoginListener;
import com.talvotix.callback.TbAuthCallBack;
import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * com.talvotix.protocol.IFhBaseActivityJump
 */
public class IFhBaseActivityJump extends BaseImpl implements com.talvotix.protocol.IFhBaseActivityJump {
    /**
     * Every method here forwards to the implementation registered as SyroRaActivityJumpFunction.
     * The lookup runs on each call and is not cached. When it returns null, nothing is thrown: an
     * error is logged under the "summer" tag and a fallback value comes back.
     */
    @Override
    public void getMsgCount(boolean activeRequest) {
        // The lookup key is the fully qualified form of the simple name that getValue returns at
        // the end of the class.
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaActivityJumpFunction");
        if (baseMethod != null) {
            // The integer travels with the name to invokeNoResult, and activeRequest is boxed into
            // the argument list. Nothing comes back, so the caller cannot tell whether the target
            // ran or only the error log fired.
            baseMethod.invokeNoResult("getMsgCount", -2052163832, activeRequest);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhBaseActivityJump implements !!!!!!!!!!");
        }
    }

    @Override
    public String getTequanUrl() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaActivityJumpFunction");
        if (baseMethod != null) {
            // The result is cast straight to String. A null from the target passes through the
            // cast unchanged, so callers get null both for a missing implementation and for a null
            // answer.
            return (String) baseMethod.invoke("getTequanUrl", 1360515095);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhBaseActivityJump implements !!!!!!!!!!");
        }
        // Reached only when the lookup failed, because the found branch returns inside the if.
        return null;

    }

    @Override
    public boolean hasAgreePrivacy() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaActivityJumpFunction");
        if (baseMethod != null) {
            // The cast unboxes the result to a primitive, so the false fallback below covers only
            // a failed lookup and not a null answer from the target.
            return (boolean) baseMethod.invoke("hasAgreePrivacy", -1423180042);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhBaseActivityJump implements !!!!!!!!!!");
        }
        // With nothing registered under the key, hasAgreePrivacy answers false, the same value a
        // target would give for privacy not agreed.
        return false;

    }

    @Override
    public boolean isLogin() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaActivityJumpFunction");
        if (baseMethod != null) {
            // The result is unboxed the same way as in hasAgreePrivacy. If the lookup fails,
            // isLogin returns false through the line below.
            return (boolean) baseMethod.invoke("isLogin", 2064555103);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhBaseActivityJump implements !!!!!!!!!!");
        }
        return false;

    }

    @Override
    public void oneQuickLogin(Context context, boolean startActivity, IFhLoginListener listener) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaActivityJumpFunction");
        if (baseMethod != null) {
            // Arguments are forwarded in declared order: context, startActivity, listener. This
            // method never calls the listener itself, so on a failed lookup the listener hears
            // nothing from here.
            baseMethod.invokeNoResult("oneQuickLogin", 1213749831, context, startActivity,
                    listener);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhBaseActivityJump implements !!!!!!!!!!");
        }
    }

    @Override
    public void oneQuickLoginSdkInit() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaActivityJumpFunction");
        if (baseMethod != null) {
            // Only the name and the integer are sent, since the method takes no arguments.
            baseMethod.invokeNoResult("oneQuickLoginSdkInit", 1232568712);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhBaseActivityJump implements !!!!!!!!!!");
        }
    }

    @Override
    public void switchToCountryCodeActivity(Activity activity, String currentSelectCode) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaActivityJumpFunction");
        if (baseMethod != null) {
            // currentSelectCode is passed on without any check, so a null or empty code reaches
            // the target as given.
            baseMethod.invokeNoResult("switchToCountryCodeActivity", 1821071373, activity,
                    currentSelectCode);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhBaseActivityJump implements !!!!!!!!!!");
        }
    }

    @Override
    public void switchToHomeActivity(Activity activity, int loginType, boolean isFirstLogin) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaActivityJumpFunction");
        if (baseMethod != null) {
            // loginType is boxed to Integer and isFirstLogin to Boolean in the argument list, and
            // how they are used is up to the target.
            baseMethod.invokeNoResult("switchToHomeActivity", 565729041, activity, loginType,
                    isFirstLogin);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhBaseActivityJump implements !!!!!!!!!!");
        }
    }

    @Override
    public void switchToLoginActivity(Activity activity, IFhLoginListener listener) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaActivityJumpFunction");
        if (baseMethod != null) {
            baseMethod.invokeNoResult("switchToLoginActivity", -2113104448, activity, listener);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhBaseActivityJump implements !!!!!!!!!!");
        }
    }

    @Override
    public void taeCheckBind(Context context, TbAuthCallBack callBack) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaActivityJumpFunction");
        if (baseMethod != null) {
            // callBack is handed to the target and is not called here, even when the lookup fails.
            baseMethod.invokeNoResult("taeCheckBind", 499290743, context, callBack);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhBaseActivityJump implements !!!!!!!!!!");
        }
    }

    @Override
    public void taeOpenByUrl(Activity activity, String planUrl) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.SyroRaActivityJumpFunction");
        if (baseMethod != null) {
            // planUrl is forwarded unchecked, after the activity.
            baseMethod.invokeNoResult("taeOpenByUrl", 547994880, activity, planUrl);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhBaseActivityJump implements !!!!!!!!!!");
        }
    }

    @Override
    public String getValue() {
        // Equals the last segment of the key used by every lookup in this class.
        return "SyroRaActivityJumpFunction";
    }
}
