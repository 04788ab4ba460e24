/*
 * Replays an intercepted Wi-Fi IP read for AspectJ through DeviceUtils.getWifiInfoIpAddress, using
 * the stored WifiInfo and join point. The int result is boxed because run must return an Object.
 */
package com.oblatia.common.apm.util;

import android.net.wifi.WifiInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class WifiInfoClosure extends AroundClosure {
    public WifiInfoClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.intObject(DeviceUtils.getWifiInfoIpAddress((WifiInfo) state[0], (JoinPoint) state[1]));
    }
}
