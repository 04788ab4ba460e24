/*
 * Forwards the com.talvotix.protocol.IFhJsInterface calls to the BaseMethod found under
 * FhJsInterfaceFunction. These cover a click carrying a BasicsEntity, an encode of a string with a
 * key, and two jump variants. Nothing is computed locally. Each call looks up the target, sends
 * the name, an integer and its arguments, and either returns the cast result or logs and returns
 * null or false.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.util.Log;

import com.talvotix.callback.ProtocolCallBack;
import com.talvotix.entity.BasicsEntity;
import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * com.talvotix.protocol.IFhJsInterface
 */
public class IFhJsInterface extends BaseImpl implements com.talvotix.protocol.IFhJsInterface {
    @Override
    public void commonClick(Activity mContext, final BasicsEntity basicsEntity) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.FhJsInterfaceFunction");
        if (baseMethod != null) {
            // basicsEntity is declared final but is only passed along, together with the activity.
            baseMethod.invokeNoResult("commonClick", 1985645220, mContext, basicsEntity);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhJsInterface implements !!!!!!!!!!");
        }
    }

    @Override
    public String getCommonEncryptEncode(String mMallList, String secretKey) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.FhJsInterfaceFunction");
        if (baseMethod != null) {
            // Both strings go to the target unchanged, so no encoding happens in this class. A
            // failed lookup yields null.
            return (String) baseMethod.invoke("getCommonEncryptEncode", -346375654, mMallList,
                    secretKey);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhJsInterface implements !!!!!!!!!!");
        }
        return null;
    }

    @Override
    public boolean jump(Activity activity, String jumpStr, ProtocolCallBack callback, boolean
            authTae) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.FhJsInterfaceFunction");
        if (baseMethod != null) {
            // Both jump overloads send the name "jump" but carry different integers, -653240271
            // here and 1381652088 below, and different argument counts.
            return (boolean) baseMethod.invoke("jump", -653240271, activity, jumpStr, callback,
                    authTae);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhJsInterface implements !!!!!!!!!!");
        }
        return false;
    }

    @Override
    public boolean jump(Activity activity, String url) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.FhJsInterfaceFunction");
        if (baseMethod != null) {
            // With the false fallback below, a caller cannot tell a failed lookup from a target
            // that returned false.
            return (boolean) baseMethod.invoke("jump", 1381652088, activity, url);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhJsInterface implements !!!!!!!!!!");
        }
        return false;
    }

    @Override
    public String getValue() {
        return "FhJsInterfaceFunction";
    }
}
