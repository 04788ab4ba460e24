/*
 * Stores a Context, a service name and a join point in that order, and run hands them to
 * EmulatorDetector.getSystemServiceAt327, never reading its own arguments.
 */
package com.oblatia.detector.emulator;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HelperSystemServiceFallbackClosure extends AroundClosure {
    public HelperSystemServiceFallbackClosure(Object[] convertedArgs) {
        super(convertedArgs);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return EmulatorDetector.getSystemServiceAt327((Context)state[0],(String)state[1],(JoinPoint)state[2]);
    }
}
