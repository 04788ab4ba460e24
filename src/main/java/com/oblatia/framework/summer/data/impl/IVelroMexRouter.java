/*
 * Connects com.velromex.protocol.IVelroMexRouter to the implementation registered under
 * IVelroMexKeFuRouterFunction. Two void methods pass an Activity, one of them together with a
 * SecondAd and an int. A third hands over a list of message group items and returns whatever list
 * the target gives back. Each method looks the target up per call and logs on failure.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.util.Log;

import com.braribex.entity.SecondAd;
import com.velromex.entity.fh.MessageFHGroupInfoItem;
import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.List;

/**
 * com.velromex.protocol.IVelroMexRouter
 */
public class IVelroMexRouter extends BaseImpl implements com.velromex.protocol.IVelroMexRouter {
    /**
     * Forwards to IVelroMexKeFuRouterFunction, whose name differs from this interface's own.
     * getValue returns that same name.
     */
    @Override
    public void jumpToBanner(Activity mContext, SecondAd mSecondAd, int messageFrom) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.IVelroMexKeFuRouterFunction");
        if (baseMethod != null) {
            // messageFrom is boxed to Integer and forwarded after mContext and mSecondAd.
            baseMethod.invokeNoResult("jumpToBanner", -357232959, mContext, mSecondAd,
                    messageFrom);
        } else {
            Log.e("summer",
                    "not found com.velromex.protocol.IVelroMexRouter implements !!!!!!!!!!");
        }
    }

    @Override
    public void jumpToKeFu(Activity context) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.IVelroMexKeFuRouterFunction");
        if (baseMethod != null) {
            // Only the activity is sent.
            baseMethod.invokeNoResult("jumpToKeFu", 34919469, context);
        } else {
            Log.e("summer",
                    "not found com.velromex.protocol.IVelroMexRouter implements !!!!!!!!!!");
        }
    }

    @Override
    public List<MessageFHGroupInfoItem> sortMessageFHList(List<MessageFHGroupInfoItem>
                                                                  results,
                                                          Activity mContext) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.IVelroMexKeFuRouterFunction");
        if (baseMethod != null) {
            // No sorting happens here. The target's result is returned after an unchecked cast,
            // whether it is the input list or a new one.
            return (List<MessageFHGroupInfoItem>) baseMethod.invoke("sortMessageFHList",
                    588019250, results,
                    mContext);
        } else {
            Log.e("summer",
                    "not found com.velromex.protocol.IVelroMexRouter implements !!!!!!!!!!");
        }
        // On a failed lookup the caller gets null rather than the unsorted input list, so code
        // showing the result must handle null.
        return null;
    }

    @Override
    public String getValue() {
        // Returns the same simple name used in the lookups above, not the router interface's own
        // name.
        return "IVelroMexKeFuRouterFunction";
    }
}
