/*
 * Carries a Context, the service name and the join point, in that order, for isOperatorAndroid;
 * run calls EmulatorChecker.lookupSystemService with them.
 */
package com.oblatia.detector.emulator;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SystemServiceClosure extends AroundClosure {
    public SystemServiceClosure(Object[] convertedArgs) {
        super(convertedArgs);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return EmulatorChecker.lookupSystemService((Context)state[0],(String)state[1],(JoinPoint)state[2]);
    }
}
