package com.oblatia.common.apm.aspect;

import com.meituan.robust.ChangeQuickRedirect;
import com.oblatia.common.apm.core.EventDispatcher;
import com.oblatia.common.apm.db.dbpref.DbBean;

import java.io.File;

/** Records the database calls that the woven advice times, as DbBean metrics. */
public class DbTraceAspect {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final DbTraceAspect INSTANCE = new DbTraceAspect();

    public static DbTraceAspect aspectOf() { return INSTANCE; }

    /**
     * One call: started at startNano (System.nanoTime) and startTime (ms); method is the table or SQL
     * text, error the failure message ("" when it succeeded), dbPath the database file.
     */
    public void recordDbTrace(long startNano, String method, String error, String dbPath, long startTime) {
        try {
            DbBean bean = new DbBean();
            bean.dbPath = dbPath == null ? "" : dbPath;
            bean.dbSize = dbPath == null || dbPath.isEmpty() ? 0 : new File(dbPath).length();
            bean.sql = method == null ? "" : method;
            bean.error = error == null ? "" : error;
            bean.errorCode = bean.error.isEmpty() ? 0 : 1;
            bean.execTime = (System.nanoTime() - startNano) / 1000000L;
            bean.startTime = startTime;
            bean.count = 1;
            EventDispatcher.getInstance().onEvent(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
