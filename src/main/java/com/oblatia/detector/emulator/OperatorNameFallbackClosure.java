/*
 * Wraps a TelephonyManager and its join point for isOperatorAndroid, and run forwards them to
 * EmulatorChecker.readOperatorName, ignoring the arguments passed to run.
 */
package com.oblatia.detector.emulator;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OperatorNameFallbackClosure extends AroundClosure {
    public OperatorNameFallbackClosure(Object[] convertedArgs) {
        super(convertedArgs);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return EmulatorChecker.readOperatorName((TelephonyManager)state[0],(JoinPoint)state[1]);
    }
}
