/*
 * Lets the aspect's aroundCall read parkThread to get the thread that LockSupport.unpark wakes
 * after a message handled without error.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemitDatabase$1$AjcClosure17 extends AroundClosure {

    public RemitDatabase$1$AjcClosure17(Object[] args) {

        super(args);

    }



    @Override
    public Object run(Object[] args) {

        Object[] state = this.state;

        RemitDatabase ajc$this = (RemitDatabase) state[1];

        // Reads the captured state rather than the run argument: callback, then database, then
        // join point.
        return RemitDatabase$1.access$000_aroundBody16((RemitDatabase$1) state[0], ajc$this, (JoinPoint) state[2]);

    }

}
