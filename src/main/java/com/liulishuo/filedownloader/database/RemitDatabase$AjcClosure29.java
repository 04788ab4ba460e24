/*
 * Lets AspectJ around advice resume a RemitDatabase call. run replays the stored array through
 * RemitDatabase.insert_aroundBody28 with a FileDownloadModel in slot two.
 */
package com.liulishuo.filedownloader.database;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemitDatabase$AjcClosure29 extends AroundClosure {
    public RemitDatabase$AjcClosure29(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The run parameter is unused; only the state captured at construction drives this call,
        // and null is returned afterwards.
        RemitDatabase.insert_aroundBody28((RemitDatabase) state[0], (SqliteDatabaseImpl) state[1], (FileDownloadModel) state[2], (JoinPoint) state[3]);
        return null;
    }
}
