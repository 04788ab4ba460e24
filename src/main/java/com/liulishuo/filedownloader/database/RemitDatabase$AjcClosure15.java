/*
 * Lets AspectJ around advice resume a RemitDatabase check. run unpacks the four stored slots and
 * calls isNoNeedUpdateToRealDB_aroundBody14, unboxing the third slot to an int.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure15 extends AroundClosure {
    public RemitDatabase$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The boolean result is boxed because run must return an Object to the advice that
        // proceeds.
        return Conversions.booleanObject(RemitDatabase.isNoNeedUpdateToRealDB_aroundBody14((RemitDatabase) state[0], (RemitDatabase) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]));
    }
}
