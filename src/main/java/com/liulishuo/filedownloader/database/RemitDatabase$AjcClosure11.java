/*
 * Lets an aspect's aroundCall run RemitDatabase's isNoNeedUpdateToRealDB body for one id and
 * return its boolean answer.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$AjcClosure11 extends AroundClosure {

    public RemitDatabase$AjcClosure11(Object[] args) {

        super(args);

    }



    @Override
    public Object run(Object[] args) {

        Object[] state = this.state;

        RemitDatabase ajc$this = (RemitDatabase) state[0];

        RemitDatabase targetDatabase = (RemitDatabase) state[1];

        // The id is stored boxed in slot 2 and unboxed here. Slot 1 is a separate RemitDatabase
        // passed as the target, distinct from the closure's own database in slot 0.
        int ajc$arg0 = Conversions.intValue(state[2]);

        org.aspectj.lang.JoinPoint ajc$thiJoinPoint = (org.aspectj.lang.JoinPoint) state[3];

        // The primitive result is boxed because run must return an Object.
        return Conversions.booleanObject(RemitDatabase.isNoNeedUpdateToRealDB_aroundBody10(ajc$this, targetDatabase, ajc$arg0, ajc$thiJoinPoint));

    }

}
