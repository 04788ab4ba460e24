package com.oblatia.common.apm.db;

import android.content.Context;

import androidx.room.Room;

import com.oblatia.common.apm.db.dbpref.DbDao;
import com.oblatia.common.apm.db.eventpref.EventDao;
import com.oblatia.common.apm.db.exception.ExceptionDao;
import com.oblatia.common.apm.db.networkpref.HttpDao;
import com.oblatia.common.apm.db.patchpref.PatchDao;
import com.oblatia.common.apm.db.uipref.UIDao;
import com.oblatia.common.apm.db.webperf.WebViewDao;

import java.util.ArrayList;
import java.util.List;

/** The APM database ("apm_metrics.db"): its DAOs, the stored rows as upload values, and clearing. */
public class ApmDbFactory {
    private static volatile ApmDbFactory instance;
    private final ApmDatabase db;

    private ApmDbFactory(Context context) {
        // A schema change drops the metrics instead of failing: they are only a buffer for upload.
        db = Room.databaseBuilder(context.getApplicationContext(), ApmDatabase.class, "apm_metrics.db")
                .fallbackToDestructiveMigration().allowMainThreadQueries().build();
    }

    public static ApmDbFactory getInstance(Context context) {
        if (instance == null) synchronized (ApmDbFactory.class) { if (instance == null) instance = new ApmDbFactory(context); }
        return instance;
    }

    public HttpDao getHttpDao() { return db.httpDao(); }
    public WebViewDao getWebViewDao() { return db.webViewDao(); }
    public DbDao getDbDao() { return db.dbDao(); }
    public UIDao getUiDao() { return db.uiDao(); }
    public ExceptionDao getExceptionDao() { return db.exceptionDao(); }
    public PatchDao getPatchDao() { return db.patchDao(); }
    public EventDao getEventDao() { return db.eventDao(); }

    private static ArrayList<Object[]> values(List<? extends MetricsBaseBean> rows) {
        ArrayList<Object[]> out = new ArrayList<>();
        if (rows != null) for (MetricsBaseBean b : rows) out.add(b.getData());
        return out;
    }

    public ArrayList<Object[]> getHttpData() { return values(getHttpDao().getAll()); }
    public ArrayList<Object[]> getWebViewData() { return values(getWebViewDao().getAll()); }
    public ArrayList<Object[]> getDbData() { return values(getDbDao().getAll()); }
    public ArrayList<Object[]> getUiData() { return values(getUiDao().getAll()); }
    public ArrayList<Object[]> getExceptionData() { return values(getExceptionDao().getAll()); }
    public ArrayList<Object[]> getPatchData() { return values(getPatchDao().getAll()); }
    public ArrayList<Object[]> getEventData() { return values(getEventDao().getAll()); }

    public boolean isDbEmpty() {
        return getHttpDao().getCount() + getWebViewDao().getCount() + getDbDao().getCount() + getUiDao().getCount()
                + getExceptionDao().getCount() + getPatchDao().getCount() + getEventDao().getCount() == 0;
    }

    public void deleteAllDb() {
        getHttpDao().deleteAll(); getWebViewDao().deleteAll(); getDbDao().deleteAll(); getUiDao().deleteAll();
        getExceptionDao().deleteAll(); getPatchDao().deleteAll(); getEventDao().deleteAll();
    }
}
