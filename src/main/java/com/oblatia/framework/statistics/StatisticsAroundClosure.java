/*
 * Around-advice closure whose run unpacks the captured protocol, context, url and join point and
 * performs the real ChannelUtil lookup.
 */
package com.oblatia.framework.statistics;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StatisticsAroundClosure  extends AroundClosure {
    public StatisticsAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Uses the captured state, not args, so its order must match the array GaHttpBizProtocol
        // builds.
        Object[] state = this.state;
        return GaHttpBizProtocol.fetchStatisticInfo((GaHttpBizProtocol)state[0],(Context)state[1],(String)state[2],(JoinPoint)state[3]);
    }
}
