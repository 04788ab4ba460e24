/*
 * Lets AspectJ around advice resume a RemitDatabase call. run replays six stored slots through
 * RemitDatabase.updateError_aroundBody60 and returns null.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure61 extends AroundClosure {
    public RemitDatabase$AjcClosure61(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot two unboxes to int, slot three casts to Throwable, slot four unboxes to long and
        // slot five holds the JoinPoint.
        RemitDatabase.updateError_aroundBody60((RemitDatabase) state[0], (SqliteDatabaseImpl) state[1], Conversions.intValue(state[2]), (Throwable) state[3], Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
