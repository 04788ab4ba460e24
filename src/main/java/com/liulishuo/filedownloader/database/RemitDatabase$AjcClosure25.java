/*
 * Lets AspectJ around advice resume a RemitDatabase call. run unpacks five stored slots into
 * RemitDatabase.updateConnectionCount_aroundBody24 and returns null.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure25 extends AroundClosure {
    public RemitDatabase$AjcClosure25(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots two and three are both unboxed to int, so their order must match the caller's
        // array, or the values swap silently.
        RemitDatabase.updateConnectionCount_aroundBody24((RemitDatabase) state[0], (SqliteDatabaseImpl) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
