/*
 * Routes the four IAppToSyroRaShadow protocol calls through one method object resolved by
 * ProtocolInterpreter, using the same lookup-then-invoke pattern for each. Every call repeats the
 * lookup and sends a name and a fixed number ahead of its arguments. When the lookup returns null,
 * it writes an error under the "summer" tag that names the protocol interface rather than the
 * class that was looked up.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.Map;

/**
 * Forwards to the IAppToSyroRa method found through ProtocolInterpreter, not to a class named
 * after this one; getValue reports IAppToSyroRa too.
 */
public class IAppToSyroRaShadow extends BaseImpl implements com.syrora.protocol.IAppToSyroRaShadow {
    @Override
    public void checkOutAppGiftDialogToHotStart(Activity activity) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppToSyroRa");
        if (method != null)
            method.invokeNoResult("checkOutAppGiftDialogToHotStart", 1031538524, activity);
        else
            Log.e("summer", "not found com.syrora.protocol.IAppToSyroRaShadow implements !!!!!!!!!!");
    }

    @Override
    public String getGwWebQuasaLiaOrderDelHost() {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppToSyroRa");
        // Takes no arguments beyond the name and number; the host string comes only from the
        // resolved method, or null when the lookup fails.
        if (method != null)
            return (java.lang.String) method.invoke("getGwWebQuasaLiaOrderDelHost", -47269884);
        else
            Log.e("summer", "not found com.syrora.protocol.IAppToSyroRaShadow implements !!!!!!!!!!");
        return null;
    }

    @Override
    public void handleMspnPush(String s) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppToSyroRa");
        // The push payload s is forwarded unchanged, with no parsing or null check in this class.
        if (method != null)
            method.invokeNoResult("handleMspnPush", 1610664355, s);
        else
            Log.e("summer", "not found com.syrora.protocol.IAppToSyroRaShadow implements !!!!!!!!!!");
    }

    @Override
    public void postOutAppGiftInfo(Map<String, Object> map) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.IAppToSyroRa");
        // The map reference is passed on directly, and this class makes no copy of it.
        if (method != null)
            method.invokeNoResult("postOutAppGiftInfo", -1100575209, map);
        else
            Log.e("summer", "not found com.syrora.protocol.IAppToSyroRaShadow implements !!!!!!!!!!");
    }

    @Override
    public String getValue() {
        return "IAppToSyroRa";
    }
}
