/*
 * Declares the Room database that holds all seven metrics tables: one entity per bean type and one
 * abstract DAO accessor per entity, with Room providing the implementations.
 */
package com.oblatia.common.apm.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.oblatia.common.apm.db.dbpref.DbBean;
import com.oblatia.common.apm.db.dbpref.DbDao;
import com.oblatia.common.apm.db.eventpref.EventBean;
import com.oblatia.common.apm.db.eventpref.EventDao;
import com.oblatia.common.apm.db.exception.ExceptionBean;
import com.oblatia.common.apm.db.exception.ExceptionDao;
import com.oblatia.common.apm.db.networkpref.HttpBean;
import com.oblatia.common.apm.db.networkpref.HttpDao;
import com.oblatia.common.apm.db.patchpref.PatchBean;
import com.oblatia.common.apm.db.patchpref.PatchDao;
import com.oblatia.common.apm.db.uipref.UIBean;
import com.oblatia.common.apm.db.uipref.UIDao;
import com.oblatia.common.apm.db.webperf.WebViewBean;
import com.oblatia.common.apm.db.webperf.WebViewDao;

/**
 * Schema version 9 applies to all seven entities together, so changing any bean's columns requires
 * raising this number. exportSchema false means Room writes no schema file.
 */
@Database(entities = {HttpBean.class, WebViewBean.class, DbBean.class, UIBean.class, ExceptionBean.class,
        PatchBean.class, EventBean.class}, version = 9, exportSchema = false)
public abstract class ApmDatabase extends RoomDatabase {

    // Each accessor serves exactly one entity listed above, so adding a table means adding both an
    // entity entry and an accessor here.
    public abstract HttpDao httpDao();

    public abstract DbDao dbDao();

    public abstract WebViewDao webViewDao();

    public abstract UIDao uiDao();


    public abstract ExceptionDao exceptionDao();

    public abstract PatchDao patchDao();

    public abstract EventDao eventDao();
}
