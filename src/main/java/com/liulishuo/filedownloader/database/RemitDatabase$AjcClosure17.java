/*
 * Lets AspectJ around advice resume a RemitDatabase call. run replays the six stored slots through
 * RemitDatabase.updateConnectionModel_aroundBody16.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure17 extends AroundClosure {
    public RemitDatabase$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots two and three unbox to int and slot four to long, and the JoinPoint comes last; a
        // different order from the caller breaks the casts.
        RemitDatabase.updateConnectionModel_aroundBody16((RemitDatabase) state[0], (SqliteDatabaseImpl) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        // The target returns nothing, so the proceeding advice always receives null.
        return null;
    }
}
