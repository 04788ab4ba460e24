/*
 * Around-advice closure whose run calls WifiScanner.callGetSystemService with the context, service
 * name and join point stored in its state array.
 */
package app.device.info;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WifiScanner$AjcClosure1 extends AroundClosure {
    public WifiScanner$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return WifiScanner.callGetSystemService((Context)state[0], (String)state[1], (JoinPoint)state[2]);
    }
}
