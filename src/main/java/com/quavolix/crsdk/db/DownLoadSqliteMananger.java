/*
 * Stores download records for CRAppData in the AdDownLoadtable SQLite table, through a
 * DownBaseHelper built from the app context. Callers use insertOrUpdate, which counts the rows for
 * a URL and then inserts or updates. Two readers map rows back to CRAppData, one by URL and one by
 * package name, and delete removes every row whose URL belongs to a given package. The url column
 * always holds the Base64 form of the URL, so every URL lookup, write and where-argument encodes
 * first, and the package reader decodes on the way out. Each database call runs through a matching
 * advice method, which gets a join point built from static parts set up in the class initializer,
 * times the call and hands it to DbTraceAspect.
 */
package com.quavolix.crsdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quavolix.crsdk.model.CRAppData;
import com.quavolix.crsdk.util.Base64Util;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.aspect.DbTraceAspect;
import com.oblatia.framework.context.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DownLoadSqliteMananger {
    /**
     * Every method checks this for null first and, if it is null, returns an empty list, -1 or
     * nothing without touching the database.
     */
    private DownBaseHelper helper = null;

    /**
     * Each instance gets its own DownBaseHelper over the context held by AppContextHolder.
     */
    public DownLoadSqliteMananger() {
        helper = new DownBaseHelper(AppContextHolder.getContext());
    }

    /**
     * Inserts or updates by URL and ignores a null record or an empty URL. getCountByUrl returns
     * -1 when it cannot query, and -1 is below 1, so that case inserts. A count of 0 also inserts
     * a new row. A count of 1 or more, for example 2 duplicate rows, sends the record to update,
     * which rewrites every row with that encoded URL.
     */
    public void insertOrUpdate(CRAppData appData) {
        if (helper == null || appData == null || TextUtils.isEmpty(appData.url)) {
            return;
        }
        if (getCountByUrl(appData.url) >= 1) {
            update(appData);
        } else {
            insert(appData);
        }
    }

    /**
     * Returns every row whose stored URL matches the Base64 form of url, mapped to CRAppData. An
     * empty URL, a missing helper or a null cursor from the traced query each give an empty list.
     */
    public List<CRAppData> getDownLoadInforByUrl(String url) {
        List<CRAppData> result = new ArrayList();
        if (helper == null || TextUtils.isEmpty(url)) {
            return result;
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from AdDownLoadtable where url = ?";
        // The argument is encoded because the url column stores the Base64 text written by insert
        // and update, so the raw URL would match nothing.
        String[] selectionArgs = new String[]{Base64Util.getBase64(url)};
        // The join point pairs this call site's static part with this instance, the database and
        // both query arguments, and queryByUrlAdvice reads the arguments and target back from it
        // for the trace.
        JoinPoint joinPoint = Factory.makeJP(queryByUrlPoint, this, db, sql, selectionArgs);
        Cursor cursor = (Cursor) queryByUrlAdvice(this, db, sql, selectionArgs, joinPoint, DbTraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // A null cursor, which can happen when the proxy branch in the advice returns a null
        // result, ends the method with the empty list.
        if (cursor == null) {
            return result;
        }
        while (cursor.moveToNext()) {
            CRAppData appData = new CRAppData();
            appData.packageName = cursor.getString(cursor.getColumnIndex("packagename"));
            // The stored url column is not decoded here; the caller's plain URL, the value the
            // query matched on, is copied in instead.
            appData.url = url;
            appData.progress = cursor.getInt(cursor.getColumnIndex("progress"));
            appData.status = cursor.getInt(cursor.getColumnIndex("status"));
            appData.versionCode = cursor.getInt(cursor.getColumnIndex("versionCode"));
            appData.versionName = cursor.getString(cursor.getColumnIndex("versionName"));
            appData.errorCode = cursor.getInt(cursor.getColumnIndex("errorCode"));
            appData.errorMsg = cursor.getString(cursor.getColumnIndex("errorMsg"));
            appData.extend = cursor.getString(cursor.getColumnIndex("extend"));
            appData.extend1 = cursor.getString(cursor.getColumnIndex("extend1"));
            result.add(appData);
        }
        // The cursor is closed only after every row has been copied into result.
        cursor.close();
        return result;
    }

    /**
     * Uses the same mapping as getDownLoadInforByUrl but matches on the plain, unencoded package
     * name and orders rows by progress descending, so the most advanced download comes first. For
     * example, rows with progress 80, 30 and 100 come back as 100, 80, 30.
     */
    public List<CRAppData> fetchLoadInorByPackageName(String packageName) {
        List<CRAppData> result = new ArrayList();
        if (helper == null || TextUtils.isEmpty(packageName)) {
            return result;
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from AdDownLoadtable where packagename = ? order by progress desc";
        String[] selectionArgs = new String[]{packageName};
        JoinPoint joinPoint = Factory.makeJP(queryByPackagePoint, this, db, sql, selectionArgs);
        Cursor cursor = (Cursor) queryByPackageAdvice(this, db, sql, selectionArgs, joinPoint, DbTraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        if (cursor == null) {
            return result;
        }
        while (cursor.moveToNext()) {
            CRAppData appData = new CRAppData();
            appData.packageName = packageName;
            // Here the stored URL is the only link back to the download, so the Base64 column is
            // decoded before it is returned. delete relies on this decoded value and encodes it
            // again as a where-argument.
            appData.url = Base64Util.getFromBase64(cursor.getString(cursor.getColumnIndex("url")));
            appData.progress = cursor.getInt(cursor.getColumnIndex("progress"));
            appData.status = cursor.getInt(cursor.getColumnIndex("status"));
            appData.versionCode = cursor.getInt(cursor.getColumnIndex("versionCode"));
            appData.versionName = cursor.getString(cursor.getColumnIndex("versionName"));
            appData.errorCode = cursor.getInt(cursor.getColumnIndex("errorCode"));
            appData.errorMsg = cursor.getString(cursor.getColumnIndex("errorMsg"));
            appData.extend = cursor.getString(cursor.getColumnIndex("extend"));
            appData.extend1 = cursor.getString(cursor.getColumnIndex("extend1"));
            result.add(appData);
        }
        cursor.close();
        return result;
    }


    /**
     * Removes a package's downloads in two steps: it lists the package's rows, then deletes by
     * each row's URL. Any other row sharing one of those URLs is removed too, whatever its
     * package. A null or empty package name lists nothing and deletes nothing, but the database is
     * still closed at the end.
     */
    public void delete(CRAppData appData) {
        if (helper == null || appData == null) {
            return;
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        String whereClause = "url = ?";
        // Rows are listed first because the delete matches on url, not on packagename.
        List<CRAppData> result = fetchLoadInorByPackageName(appData.packageName);
        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                // Encodes the URL that fetchLoadInorByPackageName decoded so it matches the stored
                // column again. Two listed rows with the same URL lead to two deletes, and the
                // second removes 0 rows.
                String[] whereArgs = new String[]{Base64Util.getBase64(result.get(i).url)};
                JoinPoint joinPoint = Factory.makeJP(deletePoint, this, db, new Object[]{"AdDownLoadtable", whereClause, whereArgs});
                // The deleted-row count comes back boxed from deleteAdvice, is unboxed and then
                // dropped.
                Conversions.intValue(deleteAdvice(this, db, "AdDownLoadtable", whereClause, whereArgs, joinPoint, DbTraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
            }
        }
        // The database is closed once, after the loop, and any exception from close is swallowed,
        // so delete does not fail at this step.
        try {
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Counts a URL's rows by fetching them all and reading the cursor's row count. It returns -1
     * when there is no helper or no cursor, and insertOrUpdate treats -1 like zero rows.
     */
    private long getCountByUrl(String url) {
        if (helper == null) {
            return -1;
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from AdDownLoadtable where url = ?";
        String[] selectionArgs = new String[]{Base64Util.getBase64(url)};
        JoinPoint joinPoint = Factory.makeJP(countByUrlPoint, this, db, sql, selectionArgs);
        Cursor cursor = (Cursor) countByUrlAdvice(this, db, sql, selectionArgs, joinPoint, DbTraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        if (cursor == null) {
            return -1;
        }
        // The count is read before the cursor is closed, and a failure in close is ignored so the
        // count is still returned.
        long count = cursor.getCount();
        try {
            cursor.close();
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Writes one full row of ten columns with the URL Base64-encoded. It returns the new row id
     * from SQLiteDatabase.insert, which is -1 when the insert fails, or -1 from here for a null
     * record or helper.
     */
    private long insert(CRAppData appData) {
        if (helper == null || appData == null) {
            return -1;
        }
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("packagename", appData.packageName);
        contentValues.put("url", Base64Util.getBase64(appData.url));
        contentValues.put("progress", appData.progress);
        contentValues.put("status", appData.status);
        contentValues.put("versionCode", appData.versionCode);
        contentValues.put("versionName", appData.versionName);
        contentValues.put("errorCode", appData.errorCode);
        contentValues.put("errorMsg", appData.errorMsg);
        contentValues.put("extend", appData.extend);
        contentValues.put("extend1", appData.extend1);
        // The argument array follows insert's parameters (table, null column hack, values), so the
        // trace sees the table name as the first argument.
        JoinPoint joinPoint = Factory.makeJP(insertPoint, this, writableDatabase, new Object[]{"AdDownLoadtable", null, contentValues});
        // insertAdvice returns a boxed Long, which is unboxed back to the long row id.
        return Conversions.longValue(insertAdvice(this, writableDatabase, "AdDownLoadtable", null, contentValues, joinPoint, DbTraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * Overwrites every row whose encoded URL equals the record's, and a null text field in the
     * record clears the stored value.
     */
    private void update(CRAppData appData) {
        if (helper == null || appData == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // A null or empty package name leaves the stored one in place instead of blanking it,
        // while every other column is written whatever its value.
        if (!TextUtils.isEmpty(appData.packageName)) {
            values.put("packagename", appData.packageName);
        }
        // The same encoded string is both written to the url column and used as the
        // where-argument, so an update never changes a row's key.
        String url = Base64Util.getBase64(appData.url);
        values.put("url", url);
        values.put("progress", appData.progress);
        values.put("status", appData.status);
        values.put("versionCode", appData.versionCode);
        values.put("versionName", appData.versionName);
        values.put("errorCode", appData.errorCode);
        values.put("errorMsg", appData.errorMsg);
        values.put("extend", appData.extend);
        values.put("extend1", appData.extend1);
        String whereClause = "url = ?";
        String[] whereArgs = new String[]{url};
        JoinPoint joinPoint = Factory.makeJP(updatePoint, this, db, new Object[]{"AdDownLoadtable", values, whereClause, whereArgs});
        // The updated-row count is unboxed and dropped, so a caller cannot tell whether any row
        // matched.
        Conversions.intValue(updateAdvice(this, db, "AdDownLoadtable", values, whereClause, whereArgs, joinPoint, DbTraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * Each traced call site has one static part. initJoinPoints sets them once, all instances
     * share them, and each method pairs its part with the arguments of the current call through
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart queryByUrlPoint;
    private static JoinPoint.StaticPart queryByPackagePoint;
    private static JoinPoint.StaticPart deletePoint;
    private static JoinPoint.StaticPart countByUrlPoint;
    private static JoinPoint.StaticPart insertPoint;
    private static JoinPoint.StaticPart updatePoint;

    static {
        // Runs when the class is initialised, before any instance exists, so the static parts are
        // set before the first makeJP call.
        initJoinPoints();
    }

    /**
     * The body methods hold the actual SQLiteDatabase calls. The advice methods call them between
     * taking the start times and recording the trace.
     */
    private static final Cursor queryByUrlBody(DownLoadSqliteMananger mananger, SQLiteDatabase database, String sql, String[] selectionArgs, JoinPoint joinPoint) {
        return database.rawQuery(sql, selectionArgs);
    }

    private static final Cursor queryByPackageBody(DownLoadSqliteMananger mananger, SQLiteDatabase database, String sql, String[] selectionArgs, JoinPoint joinPoint) {
        return database.rawQuery(sql, selectionArgs);
    }

    private static final Cursor countByUrlBody(DownLoadSqliteMananger mananger, SQLiteDatabase database, String sql, String[] selectionArgs, JoinPoint joinPoint) {
        return database.rawQuery(sql, selectionArgs);
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails.
     */
    private static final long insertBody(DownLoadSqliteMananger mananger, SQLiteDatabase writableDatabase, String table, String nullColumnHack, ContentValues values, JoinPoint joinPoint) {
        return writableDatabase.insert(table, nullColumnHack, values);
    }

    private static final int updateBody(DownLoadSqliteMananger mananger, SQLiteDatabase db, String table, ContentValues values, String whereClause, String[] whereArgs, JoinPoint joinPoint) {
        return db.update(table, values, whereClause, whereArgs);
    }

    private static final int deleteBody(DownLoadSqliteMananger mananger, SQLiteDatabase db, String table, String whereClause, String[] whereArgs, JoinPoint joinPoint) {
        return db.delete(table, whereClause, whereArgs);
    }

    /**
     * Builds each call site's description from a call kind, method name, declaring type,
     * colon-joined parameter types and names, and return type.
     */
    private final static void initJoinPoints() {
        Factory e = new Factory("DownLoadSqliteMananger.java", DownLoadSqliteMananger.class);
        // All three rawQuery parts share one signature string, with parameter types written in JVM
        // form, so String[] appears as [Ljava.lang.String;.
        queryByUrlPoint = e.makeSJP("method-call", e.makeMethodSig("1", "rawQuery", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.String;", "sql:selectionArgs", "", "android.database.Cursor"), 52);
        queryByPackagePoint = e.makeSJP("method-call", e.makeMethodSig("1", "rawQuery", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.String;", "sql:selectionArgs", "", "android.database.Cursor"), 103);
        deletePoint = e.makeSJP("method-call", e.makeMethodSig("1", "delete", "android.database.sqlite.SQLiteDatabase", "java.lang.String:java.lang.String:[Ljava.lang.String;", "table:whereClause:whereArgs", "", "int"), 158);
        countByUrlPoint = e.makeSJP("method-call", e.makeMethodSig("1", "rawQuery", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.String;", "sql:selectionArgs", "", "android.database.Cursor"), 178);
        insertPoint = e.makeSJP("method-call", e.makeMethodSig("1", "insert", "android.database.sqlite.SQLiteDatabase", "java.lang.String:java.lang.String:android.content.ContentValues", "table:nullColumnHack:values", "", "long"), 210);
        updatePoint = e.makeSJP("method-call", e.makeMethodSig("1", "update", "android.database.sqlite.SQLiteDatabase", "java.lang.String:android.content.ContentValues:java.lang.String:[Ljava.lang.String;", "table:values:whereClause:whereArgs", "", "int"), 235);
    }

    // Each advice times the database call and reports it, with any SQL error message, to the trace aspect.
    private static final Object insertAdvice(DownLoadSqliteMananger whost, SQLiteDatabase writableDatabase, String table, String nullColumnHack, ContentValues values, JoinPoint joinPoint, DbTraceAspect robust_apm_trace_aspect, ProceedingJoinPoint thisJoinPoint) {
        String current_method = "";
        long current_start_nano_time = 0;
        long current_start_date_time = 0;
        String current_db_name = "";
        String current_db_sql = "";
        Object returnValue;
        // PatchProxy is consulted first. When its result is supported, that result is returned
        // as-is and the database call, the timing and the trace are all skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{thisJoinPoint}, robust_apm_trace_aspect, DbTraceAspect.changeQuickRedirect, false, 7149, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            // nanoTime serves as the interval start and currentTimeMillis as the wall-clock start,
            // and both are passed to recordDbTrace.
            current_start_nano_time = System.nanoTime();
            current_start_date_time = System.currentTimeMillis();
            try {
                // The first join-point argument becomes the reported method text; for insert that
                // is the table name, AdDownLoadtable.
                Object[] args = thisJoinPoint.getArgs();
                if (args != null && args.length > 0) {
                    if (args[0] instanceof String) {
                        current_method = (String) args[0];
                    }
                }
                // The target is the SQLiteDatabase the call was made on, and its file path is
                // reported as the database name. A failure while collecting these is printed and
                // does not stop the call.
                SQLiteDatabase sqlite_database = (SQLiteDatabase) thisJoinPoint.getTarget();
                current_db_name = sqlite_database != null ? sqlite_database.getPath() : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // insertBody's long row id is boxed so that all advice methods can share the
                // Object return type.
                returnValue = Conversions.longObject(insertBody(whost, writableDatabase, table, nullColumnHack, values, joinPoint));
            } catch (SQLException e) {
                // On SQLException the error message goes into the field reported as SQL, and the
                // exception is rethrown unchanged. On success that field stays empty.
                current_db_sql = e.getMessage();
                throw e;
            } finally {
                // The finally block records the trace on success and on failure alike. Exceptions
                // other than SQLException also pass through it and leave the SQL field empty.
                robust_apm_trace_aspect.recordDbTrace(current_start_nano_time, current_method, current_db_sql, current_db_name, current_start_date_time);
            }
            return returnValue;
        }
    }

    /**
     * Follows the same flow as insertAdvice, but here the first argument is the SQL text, so the
     * select statement is reported as the method.
     */
    private static final Object queryByUrlAdvice(DownLoadSqliteMananger whost, SQLiteDatabase database, String sql, String[] selectionArgs, JoinPoint joinPoint, DbTraceAspect robust_apm_trace_aspect, ProceedingJoinPoint thisJoinPoint) {
        String current_method = "";
        long current_start_nano_time = 0;
        long current_start_date_time = 0;
        String current_db_name = "";
        String current_db_sql = "";
        Object returnValue;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{thisJoinPoint}, robust_apm_trace_aspect, DbTraceAspect.changeQuickRedirect, false, 7149, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            current_start_nano_time = System.nanoTime();
            current_start_date_time = System.currentTimeMillis();
            try {
                Object[] args = thisJoinPoint.getArgs();
                if (args != null && args.length > 0) {
                    if (args[0] instanceof String) {
                        current_method = (String) args[0];
                    }
                }
                SQLiteDatabase sqlite_database = (SQLiteDatabase) thisJoinPoint.getTarget();
                current_db_name = sqlite_database != null ? sqlite_database.getPath() : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Returns the Cursor itself, which getDownLoadInforByUrl casts back and closes
                // after reading.
                returnValue = queryByUrlBody(whost, database, sql, selectionArgs, joinPoint);
            } catch (SQLException e) {
                current_db_sql = e.getMessage();
                throw e;
            } finally {
                robust_apm_trace_aspect.recordDbTrace(current_start_nano_time, current_method, current_db_sql, current_db_name, current_start_date_time);
            }
            return returnValue;
        }
    }

    /**
     * Follows the same flow as insertAdvice. The reported method is the table name, and the boxed
     * result is the deleted-row count.
     */
    private static final Object deleteAdvice(DownLoadSqliteMananger whost, SQLiteDatabase db, String table, String whereClause, String[] whereArgs, JoinPoint joinPoint, DbTraceAspect robust_apm_trace_aspect, ProceedingJoinPoint thisJoinPoint) {
        String current_method = "";
        long current_start_nano_time = 0;
        long current_start_date_time = 0;
        String current_db_name = "";
        String current_db_sql = "";
        Object returnValue;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{thisJoinPoint}, robust_apm_trace_aspect, DbTraceAspect.changeQuickRedirect, false, 7149, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            current_start_nano_time = System.nanoTime();
            current_start_date_time = System.currentTimeMillis();
            try {
                Object[] args = thisJoinPoint.getArgs();
                if (args != null && args.length > 0) {
                    if (args[0] instanceof String) {
                        current_method = (String) args[0];
                    }
                }
                SQLiteDatabase sqlite_database = (SQLiteDatabase) thisJoinPoint.getTarget();
                current_db_name = sqlite_database != null ? sqlite_database.getPath() : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The int from deleteBody is boxed here and unboxed again by the caller in delete.
                returnValue = Conversions.intObject(deleteBody(whost, db, table, whereClause, whereArgs, joinPoint));
            } catch (SQLException e) {
                current_db_sql = e.getMessage();
                throw e;
            } finally {
                robust_apm_trace_aspect.recordDbTrace(current_start_nano_time, current_method, current_db_sql, current_db_name, current_start_date_time);
            }
            return returnValue;
        }
    }

    /**
     * Follows the same flow as queryByUrlAdvice for the package query, so the select statement
     * ordered by progress is reported as the method.
     */
    private static final Object queryByPackageAdvice(DownLoadSqliteMananger whost, SQLiteDatabase database, String sql, String[] selectionArgs, JoinPoint joinPoint, DbTraceAspect robust_apm_trace_aspect, ProceedingJoinPoint thisJoinPoint) {
        String current_method = "";
        long current_start_nano_time = 0;
        long current_start_date_time = 0;
        String current_db_name = "";
        String current_db_sql = "";
        Object returnValue;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{thisJoinPoint}, robust_apm_trace_aspect, DbTraceAspect.changeQuickRedirect, false, 7149, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            current_start_nano_time = System.nanoTime();
            current_start_date_time = System.currentTimeMillis();
            try {
                Object[] args = thisJoinPoint.getArgs();
                if (args != null && args.length > 0) {
                    if (args[0] instanceof String) {
                        current_method = (String) args[0];
                    }
                }
                SQLiteDatabase sqlite_database = (SQLiteDatabase) thisJoinPoint.getTarget();
                current_db_name = sqlite_database != null ? sqlite_database.getPath() : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                returnValue = queryByPackageBody(whost, database, sql, selectionArgs, joinPoint);
            } catch (SQLException e) {
                current_db_sql = e.getMessage();
                throw e;
            } finally {
                robust_apm_trace_aspect.recordDbTrace(current_start_nano_time, current_method, current_db_sql, current_db_name, current_start_date_time);
            }
            return returnValue;
        }
    }

    /**
     * Follows the same flow as queryByUrlAdvice. Its Cursor goes to getCountByUrl, which only
     * reads the row count and then closes it.
     */
    private static final Object countByUrlAdvice(DownLoadSqliteMananger whost, SQLiteDatabase database, String sql, String[] selectionArgs, JoinPoint joinPoint, DbTraceAspect robust_apm_trace_aspect, ProceedingJoinPoint thisJoinPoint) {
        String current_method = "";
        long current_start_nano_time = 0;
        long current_start_date_time = 0;
        String current_db_name = "";
        String current_db_sql = "";
        Object returnValue;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{thisJoinPoint}, robust_apm_trace_aspect, DbTraceAspect.changeQuickRedirect, false, 7149, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            current_start_nano_time = System.nanoTime();
            current_start_date_time = System.currentTimeMillis();
            try {
                Object[] args = thisJoinPoint.getArgs();
                if (args != null && args.length > 0) {
                    if (args[0] instanceof String) {
                        current_method = (String) args[0];
                    }
                }
                SQLiteDatabase sqlite_database = (SQLiteDatabase) thisJoinPoint.getTarget();
                current_db_name = sqlite_database != null ? sqlite_database.getPath() : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                returnValue = countByUrlBody(whost, database, sql, selectionArgs, joinPoint);
            } catch (SQLException e) {
                current_db_sql = e.getMessage();
                throw e;
            } finally {
                robust_apm_trace_aspect.recordDbTrace(current_start_nano_time, current_method, current_db_sql, current_db_name, current_start_date_time);
            }
            return returnValue;
        }
    }

    /**
     * Follows the same flow as insertAdvice. The table name is the first argument and so the
     * reported method, and the boxed result is the updated-row count.
     */
    private static final Object updateAdvice(DownLoadSqliteMananger whost, SQLiteDatabase db, String table, ContentValues values, String whereClause, String[] whereArgs, JoinPoint joinPoint, DbTraceAspect robust_apm_trace_aspect, ProceedingJoinPoint thisJoinPoint) {
        String current_method = "";
        long current_start_nano_time = 0;
        long current_start_date_time = 0;
        String current_db_name = "";
        String current_db_sql = "";
        Object returnValue;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{thisJoinPoint}, robust_apm_trace_aspect, DbTraceAspect.changeQuickRedirect, false, 7149, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            current_start_nano_time = System.nanoTime();
            current_start_date_time = System.currentTimeMillis();
            try {
                Object[] args = thisJoinPoint.getArgs();
                if (args != null && args.length > 0) {
                    if (args[0] instanceof String) {
                        current_method = (String) args[0];
                    }
                }
                SQLiteDatabase sqlite_database = (SQLiteDatabase) thisJoinPoint.getTarget();
                current_db_name = sqlite_database != null ? sqlite_database.getPath() : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The int row count from updateBody is boxed here; update unboxes it and ignores
                // it.
                returnValue = Conversions.intObject(updateBody(whost, db, table, values, whereClause, whereArgs, joinPoint));
            } catch (SQLException e) {
                current_db_sql = e.getMessage();
                throw e;
            } finally {
                robust_apm_trace_aspect.recordDbTrace(current_start_nano_time, current_method, current_db_sql, current_db_name, current_start_date_time);
            }
            return returnValue;
        }
    }
}
