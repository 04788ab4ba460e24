/*
 * Lets AspectJ around advice resume a RemitDatabase call. run ignores its own parameter and
 * replays the argument array given at construction by calling
 * RemitDatabase.insertConnectionModel_aroundBody12.
 */
package com.liulishuo.filedownloader.database;

import com.liulishuo.filedownloader.model.ConnectionModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemitDatabase$AjcClosure13 extends AroundClosure {
    public RemitDatabase$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order and types must match the array built by the caller, or these casts throw
        // ClassCastException.
        RemitDatabase.insertConnectionModel_aroundBody12((RemitDatabase) state[0], (SqliteDatabaseImpl) state[1], (ConnectionModel) state[2], (JoinPoint) state[3]);
        return null;
    }
}
