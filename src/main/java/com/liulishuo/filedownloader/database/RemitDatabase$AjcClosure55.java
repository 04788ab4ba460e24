/*
 * Lets AspectJ around advice resume a RemitDatabase call. run replays four stored slots through
 * RemitDatabase.syncCacheToDB_aroundBody54.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure55 extends AroundClosure {
    public RemitDatabase$AjcClosure55(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        RemitDatabase.syncCacheToDB_aroundBody54((RemitDatabase) state[0], (RemitDatabase) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
