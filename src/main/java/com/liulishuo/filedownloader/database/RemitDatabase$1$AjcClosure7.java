/*
 * Lets the aspect's aroundCall fetch handlingId so handleMessage can set it to the message id
 * before the work starts.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemitDatabase$1$AjcClosure7 extends AroundClosure {

    public RemitDatabase$1$AjcClosure7(Object[] args) {

        super(args);

    }



    @Override
    public Object run(Object[] args) {

        Object[] state = this.state;

        RemitDatabase ajc$this = (RemitDatabase) state[1];

        // The run argument is ignored, and the captured state is used in the order callback,
        // database, join point.
        return RemitDatabase$1.access$100_aroundBody6((RemitDatabase$1) state[0], ajc$this, (JoinPoint) state[2]);

    }

}
