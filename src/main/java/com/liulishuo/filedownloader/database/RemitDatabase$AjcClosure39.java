/*
 * Lets AspectJ around advice resume a RemitDatabase check. run passes the four stored slots to
 * isNoNeedUpdateToRealDB_aroundBody38 and returns its result.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure39 extends AroundClosure {
    public RemitDatabase$AjcClosure39(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot two is unboxed to int, and the primitive boolean result is boxed, because run
        // returns Object.
        return Conversions.booleanObject(RemitDatabase.isNoNeedUpdateToRealDB_aroundBody38((RemitDatabase) state[0], (RemitDatabase) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]));
    }
}
