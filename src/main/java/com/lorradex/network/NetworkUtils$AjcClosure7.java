/*
 * AspectJ around closure holding a TelephonyManager and a join point. Its run calls
 * getNetworkTypeAroundBody6 and boxes the int with Conversions.intObject, so the value can pass
 * through advice that returns Object.
 */
package com.lorradex.network;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NetworkUtils$AjcClosure7 extends AroundClosure {
    public NetworkUtils$AjcClosure7(Object[] args) {
        super(args);
       
    }

    @Override
    public Object run(Object[] args) {

        Object[] state = this.state;
        return Conversions.intObject(NetworkUtils.getNetworkTypeAroundBody6((TelephonyManager) state[0], (JoinPoint) state[1]));
        
    }
}
