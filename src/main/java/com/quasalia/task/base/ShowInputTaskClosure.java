/*
 * Around closure for ShowSoftInputTask's input-manager lookup. Its four state entries are the
 * task, the Context, the service name and the join point, and run casts them in that order.
 */
package com.quasalia.task.base;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowInputTaskClosure extends AroundClosure {
    public ShowInputTaskClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ShowSoftInputTask.getInputManager((ShowSoftInputTask) state[0], (Context) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
