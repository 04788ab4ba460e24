/*
 * Around-advice closure whose run calls InputMethodCollector.readSecureSetting with the resolver,
 * setting name and join point stored in its state array; getInputMethodPackageNames builds it.
 */
package app.device.info;

import android.content.ContentResolver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InputMethodCollector$AjcClosure1 extends AroundClosure {
    public InputMethodCollector$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return InputMethodCollector.readSecureSetting((ContentResolver)state[0], (String)state[1], (JoinPoint)state[2]);
    }
}
