/*
 * An around-closure whose run passes the context, name and join point held in its state, in that
 * order, to LehuakaOrderListAdapter.getSystemServiceCall, and returns whatever that call returns.
 */
package com.quasalia.lehuaka.order.adapter;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AdapterCreateClosure extends AroundClosure {
    public AdapterCreateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Context context = (Context) this.state[0];
        String name = (String) this.state[1];
        JoinPoint joinPoint = (JoinPoint) this.state[2];
        Object result = LehuakaOrderListAdapter.getSystemServiceCall(context, name, joinPoint);
        return result;
    }
}
