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
        return SoftInputUtils2.ShowInputTask.getServiceFromTask((SoftInputUtils2.ShowInputTask) state[0], (Context) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
