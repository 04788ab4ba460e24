/*
 * Wraps captured arguments so AspectJ advice can proceed to the magnetic listener's static
 * onSensorEvent.
 */
package com.oblatia.detector.functionlality;

import org.aspectj.runtime.internal.AroundClosure;

public class MagneticEventClosure extends AroundClosure{
     public MagneticEventClosure(Object[] state) {
        super(state);
     }

     @Override
     public Object run(Object[] state) {
        // Uses the stored array, not the run parameter; slots must be listener, event, join point.
        Object[] state2 = this.state;
        Sensor.MagneticSensor.Listener.onSensorEvent
            ((Sensor.MagneticSensor.Listener) state2[0], (android.hardware.SensorEvent) state2[1], (org.aspectj.lang.JoinPoint) state2[2]);
        return null;
     }
}
