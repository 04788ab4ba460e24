/*
 * Around-closure that runs UMConfigure.init with the arguments saved in its state array.
 */
package com.quasalia.init;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UMengInitClosure extends AroundClosure {
    public UMengInitClosure(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Index 4 is a boxed int unboxed by Conversions.intValue, and index 5 is null as
        // doInitUmeng stores it.
        UMengController.invokeUmengInit((UMengController)state[0], (Context)state[1], (String)state[2], (String)state[3], Conversions.intValue(state[4]), (String)state[5], (JoinPoint)state[6] );
        return null;
    }
}
