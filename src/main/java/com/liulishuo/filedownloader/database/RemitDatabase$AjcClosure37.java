/*
 * Lets AspectJ around advice resume a RemitDatabase call. run replays only three stored slots
 * through RemitDatabase.clear_aroundBody36.
 */
package com.liulishuo.filedownloader.database;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemitDatabase$AjcClosure37 extends AroundClosure {
    public RemitDatabase$AjcClosure37(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The JoinPoint sits in slot two here, since the target takes no further arguments.
        RemitDatabase.clear_aroundBody36((RemitDatabase) state[0], (SqliteDatabaseImpl) state[1], (JoinPoint) state[2]);
        return null;
    }
}
