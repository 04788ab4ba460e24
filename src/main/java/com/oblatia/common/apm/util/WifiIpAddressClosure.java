package com.oblatia.common.apm.util;

import android.net.wifi.WifiInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs the intercepted call with the state it was made with (the arguments, then the JoinPoint). */
public class WifiIpAddressClosure extends AroundClosure {
    public WifiIpAddressClosure(Object[] state) { super(state); }

    @Override
    public Object run(Object[] args) {
        Object[] s = this.state;
        return DeviceUtils.ipAddressBody((WifiInfo) s[0], (JoinPoint) s[1]);
    }
}
