/*
 * Lets AspectJ around advice resume a RemitDatabase call. run replays seven stored slots through
 * RemitDatabase.updateConnected_aroundBody44.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure45 extends AroundClosure {
    public RemitDatabase$AjcClosure45(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot two unboxes to int and slot three to long, slots four and five are Strings, and the
        // JoinPoint is last; null is returned after the call.
        RemitDatabase.updateConnected_aroundBody44((RemitDatabase) state[0], (SqliteDatabaseImpl) state[1], Conversions.intValue(state[2]), Conversions.longValue(state[3]), (String) state[4], (String) state[5], (JoinPoint) state[6]);
        return null;
    }
}
