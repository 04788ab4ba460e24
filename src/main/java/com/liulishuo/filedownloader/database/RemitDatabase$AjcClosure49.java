/*
 * Lets AspectJ around advice resume a RemitDatabase call. run replays four stored slots through
 * RemitDatabase.updatePending_aroundBody48.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure49 extends AroundClosure {
    public RemitDatabase$AjcClosure49(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot two is unboxed to int; run's own parameter is ignored, and null is returned because
        // the target yields nothing.
        RemitDatabase.updatePending_aroundBody48((RemitDatabase) state[0], (SqliteDatabaseImpl) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
