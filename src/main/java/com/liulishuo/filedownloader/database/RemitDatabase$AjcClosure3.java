/*
 * Lets AspectJ around advice resume a RemitDatabase call. run replays four stored slots through
 * RemitDatabase.removeConnections_aroundBody2.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure3 extends AroundClosure {
    public RemitDatabase$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot two is unboxed to int. A slot order that differs from the caller's array makes
        // these casts throw ClassCastException.
        RemitDatabase.removeConnections_aroundBody2((RemitDatabase) state[0], (SqliteDatabaseImpl) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
