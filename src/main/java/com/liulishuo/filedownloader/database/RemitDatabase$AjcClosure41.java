/*
 * Lets AspectJ around advice resume a RemitDatabase call. run replays eight stored slots through
 * RemitDatabase.updateOldEtagOverdue_aroundBody40 and returns null.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure41 extends AroundClosure {
    public RemitDatabase$AjcClosure41(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot layout: int in two, String in three, long in four and five, int in six, JoinPoint
        // in seven. The caller's array must match exactly, or the casts fail.
        RemitDatabase.updateOldEtagOverdue_aroundBody40((RemitDatabase) state[0], (SqliteDatabaseImpl) state[1], Conversions.intValue(state[2]), (String) state[3], Conversions.longValue(state[4]), Conversions.longValue(state[5]), Conversions.intValue(state[6]), (JoinPoint) state[7]);
        return null;
    }
}
