/*
 * AspectJ around-closure whose run method reads a WifiInfo at state index 0 and a JoinPoint at
 * index 1, then calls QaTestController.readSsid.
 */
package com.oblatia.framework.qatest;

import android.net.wifi.WifiInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetSsidClosure extends AroundClosure {

    public GetSsidClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return QaTestController.readSsid((WifiInfo) state[0], (JoinPoint) state[1]);
    }
}
