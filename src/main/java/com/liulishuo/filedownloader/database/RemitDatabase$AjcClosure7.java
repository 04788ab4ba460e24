/*
 * Lets AspectJ around advice resume a RemitDatabase check. run forwards the four stored slots to
 * isNoNeedUpdateToRealDB_aroundBody6.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure7 extends AroundClosure {
    public RemitDatabase$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The first two slots cast to RemitDatabase and slot two to int, and the boolean is
        // wrapped for Object return.
        return Conversions.booleanObject(RemitDatabase.isNoNeedUpdateToRealDB_aroundBody6((RemitDatabase) state[0], (RemitDatabase) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]));
    }
}
