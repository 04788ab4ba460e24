/*
 * Holds a TelephonyManager and its join point, and run ignores its arguments and calls
 * EmulatorChecker.readOperatorNameAux; this closure is the one looksLikeEmulator uses.
 */
package com.oblatia.detector.emulator;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OperatorNameClosure extends AroundClosure {
    public OperatorNameClosure(Object[] convertedArgs) {
        super(convertedArgs);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return EmulatorChecker.readOperatorNameAux((TelephonyManager)state[0],(JoinPoint)state[1]);
    }
}
