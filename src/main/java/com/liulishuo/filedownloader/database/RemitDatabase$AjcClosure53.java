/*
 * Lets AspectJ around advice resume a RemitDatabase call. run replays five stored slots through
 * RemitDatabase.updateRetry_aroundBody52 and returns null.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure53 extends AroundClosure {
    public RemitDatabase$AjcClosure53(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot two unboxes to int and slot three casts to Throwable, and the JoinPoint stays last.
        RemitDatabase.updateRetry_aroundBody52((RemitDatabase) state[0], (SqliteDatabaseImpl) state[1], Conversions.intValue(state[2]), (Throwable) state[3], (JoinPoint) state[4]);
        return null;
    }
}
