package com.oblatia.detector.functionlality;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * The state array holds the DeviceInfo, context, service name and join point, in that order.
 */
public class SystemServiceClosure extends AroundClosure{
     public SystemServiceClosure(Object[] state) {
        super(state);
     }

     @Override
     public Object run(Object[] state) {
        Object[] state2 = this.state;
        // Reads from the captured state; the array passed to run is ignored.
        return DeviceInfo.getSystemService
            ((DeviceInfo) state2[0], (android.content.Context) state2[1], (String) state2[2], (org.aspectj.lang.JoinPoint) state2[3]);
     }
}
