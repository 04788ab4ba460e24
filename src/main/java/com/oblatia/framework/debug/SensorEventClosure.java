/*
 * Wraps a captured sensor-change call so that advice can run the shake check later.
 */
package com.oblatia.framework.debug;

import android.hardware.SensorEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SensorEventClosure extends AroundClosure {
    public SensorEventClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // State holds the detector, the event and the join point, and null is returned because the
        // wrapped method is void.
        Object[] state = this.state;
        ShakeDetector.checkShake((ShakeDetector) state[0], (SensorEvent) state[1], (JoinPoint) state[2]);
        return null;
    }
}
