/*
 * AspectJ around-closure for the getBSSID call in WifiStatController.buildStatModels. run unpacks
 * its state as controller, WifiInfo and join point, in the order that caller packs them, and
 * returns the result of getCurrentBssid.
 */
package com.oblatia.framework.wifi;

import android.net.wifi.WifiInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WifiBssidClosure extends AroundClosure {
    public WifiBssidClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        return WifiStatController.getCurrentBssid((WifiStatController) closureState[0], (WifiInfo) closureState[1],
                (JoinPoint) closureState[2]);
    }
}
