/*
 * AspectJ around-closure that performs an intercepted Wi-Fi IP read through IpUtils. run takes the
 * WifiInfo from state slot 0 and the join point from slot 1.
 */
package com.quasalia.utils;

import android.net.wifi.WifiInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class WifiInfoAroundClosure extends AroundClosure {
    public WifiInfoAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WifiInfo wifiInfo = (WifiInfo) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];

        // The int address is boxed with Conversions.intObject because run must return an Object.
        return Conversions.intObject(IpUtils.readWifiIpAddress(wifiInfo, joinPoint));
    }
}
