/*
 * Around-closure for the second statistic-info lookup in GaTaskManager.doSend, used when the
 * header already existed; it unpacks manager, context, URL and join point by index and runs the
 * lookup.
 */
package com.oblatia.framework.statistics;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StatisticInfoClosureB extends AroundClosure {

    public StatisticInfoClosureB(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        GaTaskManager manager = (GaTaskManager) state[0];
        Context context = (Context) state[1];
        String url = (String) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        return GaTaskManager.getStatisticInfoByUrlB(manager, context, url, joinPoint);
    }
}
