/*
 * Carries a TelephonyManager and its join point as closure state, and when run forwards them to
 * EmulatorDetector.getOperatorNameAt248, ignoring the arguments passed to run.
 */
package com.oblatia.detector.emulator;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HelperOperatorNameClosure extends AroundClosure {
    public HelperOperatorNameClosure(Object[] convertedArgs) {
        super(convertedArgs);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return EmulatorDetector.getOperatorNameAt248((TelephonyManager)state[0],(JoinPoint)state[1]);
    }
}
