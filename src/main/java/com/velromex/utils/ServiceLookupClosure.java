package com.velromex.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ServiceLookupClosure extends AroundClosure {

    public ServiceLookupClosure(Object[] state) {
        super(state);
    }


    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the task, the Context, the service name and the JoinPoint; the call proceeds
        // to the service lookup itself, as ShowInputTaskClosure's does.
        return ((Context) state[1]).getSystemService((String) state[2]);
    }
}
