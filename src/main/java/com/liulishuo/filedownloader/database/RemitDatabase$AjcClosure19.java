/*
 * Lets AspectJ around advice resume a RemitDatabase check. run unpacks the stored slots into
 * isNoNeedUpdateToRealDB_aroundBody18 and returns its answer.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure19 extends AroundClosure {
    public RemitDatabase$AjcClosure19(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The first two slots both cast to RemitDatabase, and slot two is unboxed to int; the
        // result is boxed for Object return.
        return Conversions.booleanObject(RemitDatabase.isNoNeedUpdateToRealDB_aroundBody18((RemitDatabase) state[0], (RemitDatabase) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]));
    }
}
