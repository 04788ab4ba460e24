/*
 * Lets AspectJ around advice resume a RemitDatabase call. run forwards four stored slots to
 * RemitDatabase.remove_aroundBody34 and returns its boolean.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure35 extends AroundClosure {
    public RemitDatabase$AjcClosure35(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The boolean answer is boxed via Conversions.booleanObject, because run must return an
        // Object to the proceeding advice.
        return Conversions.booleanObject(RemitDatabase.remove_aroundBody34((RemitDatabase) state[0], (SqliteDatabaseImpl) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]));
    }
}
