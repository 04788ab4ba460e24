/*
 * Lets an aspect's aroundCall run RemitDatabase's update body, passing it the SqliteDatabaseImpl
 * and FileDownloadModel captured when the closure was built.
 */
package com.liulishuo.filedownloader.database;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemitDatabase$AjcClosure1 extends AroundClosure {

    public RemitDatabase$AjcClosure1(Object[] args) {

        super(args);

    }



    @Override
    public Object run(Object[] args) {

        Object[] state = this.state;

        RemitDatabase ajc$this = (RemitDatabase) state[0];

        // Slot 1 holds the SqliteDatabaseImpl and slot 2 the model; the slot order must match the
        // state array the caller built.
        SqliteDatabaseImpl sqliteDatabase = (SqliteDatabaseImpl) state[1];

        FileDownloadModel ajc$arg0 = (FileDownloadModel) state[2];

        org.aspectj.lang.JoinPoint ajc$thiJoinPoint = (org.aspectj.lang.JoinPoint) state[3];

        // The wrapped body returns void, so run always returns null.
        RemitDatabase.update_aroundBody0(ajc$this, sqliteDatabase, ajc$arg0, ajc$thiJoinPoint);

        return null;

    }

}
