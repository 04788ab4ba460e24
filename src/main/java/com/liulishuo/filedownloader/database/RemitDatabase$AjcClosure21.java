/*
 * Lets AspectJ around advice resume a RemitDatabase call. run replays five stored slots through
 * RemitDatabase.updateProgress_aroundBody20 and then returns null.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure21 extends AroundClosure {
    public RemitDatabase$AjcClosure21(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot two unboxes to int and slot three to long, so the caller must store numeric
        // wrappers in exactly these positions.
        RemitDatabase.updateProgress_aroundBody20((RemitDatabase) state[0], (SqliteDatabaseImpl) state[1], Conversions.intValue(state[2]), Conversions.longValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
