/*
 * Holds a TelephonyManager and join point as state, and run passes them in that order to
 * EmulatorDetector.getOperatorNameAt337, disregarding run's own arguments.
 */
package com.oblatia.detector.emulator;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HelperOperatorNameClosureB extends AroundClosure {
    public HelperOperatorNameClosureB(Object[] convertedArgs) {
        super(convertedArgs);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return EmulatorDetector.getOperatorNameAt337((TelephonyManager)state[0],(JoinPoint)state[1]);
    }
}
