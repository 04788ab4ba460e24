/*
 * Lets AspectJ around advice resume a RemitDatabase check. run forwards the four stored slots to
 * isNoNeedUpdateToRealDB_aroundBody50.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure51 extends AroundClosure {
    public RemitDatabase$AjcClosure51(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot two is unboxed to int, and the primitive boolean is wrapped because run must return
        // Object.
        return Conversions.booleanObject(RemitDatabase.isNoNeedUpdateToRealDB_aroundBody50((RemitDatabase) state[0], (RemitDatabase) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]));
    }
}
