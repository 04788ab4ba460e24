/*
 * Lets AspectJ advice proceed to the accelerometer sensor's static getSystemService with the
 * arguments captured at construction.
 */
package com.oblatia.detector.functionlality;

import org.aspectj.runtime.internal.AroundClosure;

public class AccelerometerServiceClosure extends AroundClosure{
     public AccelerometerServiceClosure(Object[] state) {
        super(state);
     }

     @Override
     public Object run(Object[] state) {
        // The run parameter is ignored; stored slots must be sensor, context, service name, join
        // point.
        Object[] state2 = this.state;
        return Sensor.AccelerometerSensor.getSystemService
            ((Sensor.AccelerometerSensor) state2[0], (android.content.Context) state2[1], (String) state2[2], (org.aspectj.lang.JoinPoint) state2[3]);
     }
}
