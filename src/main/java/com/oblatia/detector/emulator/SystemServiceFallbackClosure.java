/*
 * Holds a Context, the service name and the join point last, as looksLikeEmulator builds them, and
 * run forwards them to EmulatorChecker.lookupSystemServiceAux.
 */
package com.oblatia.detector.emulator;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SystemServiceFallbackClosure extends AroundClosure {
    public SystemServiceFallbackClosure(Object[] convertedArgs) {
        super(convertedArgs);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return EmulatorChecker.lookupSystemServiceAux((Context)state[0],(String)state[1],(JoinPoint)state[2]);
    }
}
