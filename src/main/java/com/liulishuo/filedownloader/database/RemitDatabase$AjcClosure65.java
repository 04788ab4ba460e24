/*
 * Lets AspectJ around advice resume a RemitDatabase call. run replays five stored slots through
 * RemitDatabase.updateCompleted_aroundBody64.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure65 extends AroundClosure {
    public RemitDatabase$AjcClosure65(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot two unboxes to int and slot three to long; the void target leaves null as the
        // result.
        RemitDatabase.updateCompleted_aroundBody64((RemitDatabase) state[0], (SqliteDatabaseImpl) state[1], Conversions.intValue(state[2]), Conversions.longValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
