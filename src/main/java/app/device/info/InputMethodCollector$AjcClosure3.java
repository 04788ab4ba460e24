/*
 * Around-advice closure whose run calls InputMethodCollector.getSystemServiceCall with the
 * context, service name and join point stored in its state array; getInputMethodPackageNames
 * builds it.
 */
package app.device.info;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InputMethodCollector$AjcClosure3 extends AroundClosure {
    public InputMethodCollector$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return InputMethodCollector.getSystemServiceCall((Context)state[0], (String)state[1], (JoinPoint)state[2]);
    }
}
