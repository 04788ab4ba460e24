/*
 * Lets AspectJ around advice resume a RemitDatabase call. run replays the stored array through
 * RemitDatabase.update_aroundBody32 with a FileDownloadModel in slot two.
 */
package com.liulishuo.filedownloader.database;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemitDatabase$AjcClosure33 extends AroundClosure {
    public RemitDatabase$AjcClosure33(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only the state captured at construction is used, not run's parameter, and the void
        // target leaves null as the result.
        RemitDatabase.update_aroundBody32((RemitDatabase) state[0], (SqliteDatabaseImpl) state[1], (FileDownloadModel) state[2], (JoinPoint) state[3]);
        return null;
    }
}
