/*
 * Around closure for HideSoftInputTask's input-manager lookup. Its state holds four entries (the
 * task, the Context, the service name and the join point), and run casts them in exactly that
 * order.
 */
package com.quasalia.task.base;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HideInputTaskClosure extends AroundClosure {
    public HideInputTaskClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return HideSoftInputTask.getInputManager((HideSoftInputTask) state[0], (Context) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
