/*
 * Lets AspectJ around advice resume a RemitDatabase check. run forwards the four stored slots to
 * isNoNeedUpdateToRealDB_aroundBody42.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure43 extends AroundClosure {
    public RemitDatabase$AjcClosure43(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot two becomes an int, and the boolean answer is boxed so it can pass back through
        // run's Object return.
        return Conversions.booleanObject(RemitDatabase.isNoNeedUpdateToRealDB_aroundBody42((RemitDatabase) state[0], (RemitDatabase) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]));
    }
}
