/*
 * AspectJ around-closure for the getSystemService call in WifiStatController.scanWifiResults. run
 * unpacks controller, context, service name and join point, in the order that caller packs them,
 * and returns the result of getWifiService.
 */
package com.oblatia.framework.wifi;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WifiServiceClosure extends AroundClosure {
    public WifiServiceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        return WifiStatController.getWifiService((WifiStatController) closureState[0], (Context) closureState[1],
                (String) closureState[2], (JoinPoint) closureState[3]);
    }
}
