/*
 * Lets AspectJ around advice resume a RemitDatabase call. run replays five stored slots through
 * RemitDatabase.updateCompleted_aroundBody66.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure67 extends AroundClosure {
    public RemitDatabase$AjcClosure67(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Uses the same slot layout as the body64 variant but targets body66: int in slot two,
        // long in slot three, JoinPoint last.
        RemitDatabase.updateCompleted_aroundBody66((RemitDatabase) state[0], (SqliteDatabaseImpl) state[1], Conversions.intValue(state[2]), Conversions.longValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
