/*
 * Lets AspectJ around advice resume a RemitDatabase check. run passes the four stored slots to
 * isNoNeedUpdateToRealDB_aroundBody46 and returns its result.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure47 extends AroundClosure {
    public RemitDatabase$AjcClosure47(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The first two slots both cast to RemitDatabase, and the boolean result is boxed for
        // run's Object return.
        return Conversions.booleanObject(RemitDatabase.isNoNeedUpdateToRealDB_aroundBody46((RemitDatabase) state[0], (RemitDatabase) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]));
    }
}
