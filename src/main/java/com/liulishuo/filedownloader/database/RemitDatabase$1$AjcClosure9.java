/*
 * Lets the aspect's aroundCall run the call to RemitDatabase.access$200 for the id carried by the
 * message.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RemitDatabase$1$AjcClosure9 extends AroundClosure {

    public RemitDatabase$1$AjcClosure9(Object[] args) {

        super(args);

    }



    @Override
    public Object run(Object[] args) throws Throwable {

        Object[] state = this.state;

        RemitDatabase ajc$this = (RemitDatabase) state[1];

        // The id arrives boxed in slot 2 and Conversions.intValue unboxes it; the target returns
        // void, so run returns null.
        RemitDatabase$1.access$200_aroundBody8((RemitDatabase$1) state[0], ajc$this, Conversions.intValue(state[2]), (JoinPoint) state[3]);

        return null;

    }

}
