/*
 * Lets AspectJ around advice resume a RemitDatabase check. run passes the four stored slots to
 * isNoNeedUpdateToRealDB_aroundBody30 and returns its result.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure31 extends AroundClosure {
    public RemitDatabase$AjcClosure31(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The first two slots cast to RemitDatabase and slot two to int, and the boolean result is
        // boxed for Object return.
        return Conversions.booleanObject(RemitDatabase.isNoNeedUpdateToRealDB_aroundBody30((RemitDatabase) state[0], (RemitDatabase) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]));
    }
}
