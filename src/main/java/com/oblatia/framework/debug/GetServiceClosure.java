/*
 * Wraps a captured getSystemService call so that advice can run it later.
 */
package com.oblatia.framework.debug;

import com.oblatia.framework.base.FrameworkActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * getSystemService 调用的切面闭包
 */
public class GetServiceClosure extends AroundClosure {

    public GetServiceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // State holds the detector, the activity, the service name and the join point, and the
        // args passed to run are ignored.
        Object[] state = this.state;
        return ShakeDetector.lookupService((ShakeDetector) state[0], (FrameworkActivity) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
