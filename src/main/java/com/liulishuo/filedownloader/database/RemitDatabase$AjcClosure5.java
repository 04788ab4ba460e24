/*
 * Lets AspectJ around advice resume a RemitDatabase call. run replays the stored array through
 * RemitDatabase.insertConnectionModel_aroundBody4 with a ConnectionModel in slot two.
 */
package com.liulishuo.filedownloader.database;

import com.liulishuo.filedownloader.model.ConnectionModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemitDatabase$AjcClosure5 extends AroundClosure {
    public RemitDatabase$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // A mismatch between this slot order and the caller's array throws ClassCastException;
        // null is returned afterwards.
        RemitDatabase.insertConnectionModel_aroundBody4((RemitDatabase) state[0], (SqliteDatabaseImpl) state[1], (ConnectionModel) state[2], (JoinPoint) state[3]);
        return null;
    }
}
