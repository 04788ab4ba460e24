/*
 * Forwards the two com.talvotix.protocol.ISyroRaToFhBase calls, an int read and the conversion of
 * a data string into an ArrayList of Mall, to the BaseMethod under ISyroRaToFhBaseSummer. It logs
 * and returns 0 or null when that key has no registration.
 */
package com.oblatia.framework.summer.data.impl;

import android.util.Log;

import com.talvotix.entity.Mall;
import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.ArrayList;

/**
 * com.talvotix.protocol.ISyroRaToFhBase
 */
public class ISyroRaToFhBase extends BaseImpl implements com.talvotix.protocol.ISyroRaToFhBase {
    @Override
    public int getGaVipModel() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.ISyroRaToFhBaseSummer");
        if (baseMethod != null) {
            // Uses a direct (int) cast where IFhCommonBrowser casts to Integer first. Either way
            // the result is unboxed, so the 0 below applies only when the lookup fails.
            return (int) baseMethod.invoke("getGaVipModel", -1050772484);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.ISyroRaToFhBase implements !!!!!!!!!!");
        }
        return 0;
    }

    @Override
    public ArrayList<Mall> tranceMallEntityToMall(String mallDatas) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.ISyroRaToFhBaseSummer");
        if (baseMethod != null) {
            // The unchecked cast relies on the target to return an ArrayList of Mall. A null from
            // the target and the null fallback look the same to callers.
            return (ArrayList<Mall>) baseMethod.invoke("tranceMallEntityToMall", 680166102,
                    mallDatas);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.ISyroRaToFhBase implements !!!!!!!!!!");
        }
        return null;
    }

    @Override
    public String getValue() {
        return "ISyroRaToFhBaseSummer";
    }
}
