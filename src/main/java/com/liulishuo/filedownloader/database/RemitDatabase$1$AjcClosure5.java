/*
 * Lets the aspect's aroundCall write parkThread in the what 0 branch, after the parked thread has
 * been woken.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemitDatabase$1$AjcClosure5 extends AroundClosure {

    public RemitDatabase$1$AjcClosure5(Object[] args) {

        super(args);

    }



    @Override
    public Object run(Object[] args) {

        Object[] state = this.state;

        RemitDatabase ajc$this = (RemitDatabase) state[1];

        // handleMessage always stores null in slot 2, so running this closure clears the parked
        // thread.
        Thread ajc$arg0 = (Thread) state[2];

        return RemitDatabase$1.access$002_aroundBody4((RemitDatabase$1) state[0], ajc$this, ajc$arg0, (JoinPoint) state[3]);

    }

}
