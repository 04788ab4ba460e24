/*
 * Lets the aspect's aroundCall fetch handlingId after a message has been handled without error, so
 * handleMessage can reset it to 0.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemitDatabase$1$AjcClosure13 extends AroundClosure {

    public RemitDatabase$1$AjcClosure13(Object[] args) {

        super(args);

    }



    @Override
    public Object run(Object[] args) {

        Object[] state = this.state;

        RemitDatabase ajc$this = (RemitDatabase) state[1];

        // The run argument is ignored, and the captured state is used in the order callback,
        // database, join point.
        return RemitDatabase$1.access$100_aroundBody12((RemitDatabase$1) state[0], ajc$this, (JoinPoint) state[2]);

    }

}
