/*
 * Room entity for one recorded SQL execution: the database path and size, an error code and
 * message, the statement, its execution and start times, and a count. getData flattens these eight
 * fields into an array in a fixed order. toString prints only the time and the statement.
 */
package com.oblatia.common.apm.db.dbpref;

import androidx.room.Entity;

import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;
import java.util.List;

@Entity
@Proguard
public class DbBean extends MetricsBaseBean {
    public String dbPath = "";
    public long dbSize = 0;
    public int errorCode = 0;
    public String error = "";
    public String sql = "";
    public long execTime = 0;
    public long startTime = 0;
    public int count = 0;


    @Override
    protected void clearData() {

    }

    /**
     * The order is dbPath, dbSize, errorCode, error, sql, execTime, startTime, count. The
     * inherited id is not included, so readers must index the array by this order.
     */
    @Override
    public Object[] getData() {
        List<Object> arrayList = new ArrayList<>();
        clearData();
        arrayList.add(dbPath);
        arrayList.add(dbSize);
        arrayList.add(errorCode);
        arrayList.add(error);
        arrayList.add(sql);
        arrayList.add(execTime);
        arrayList.add(startTime);
        arrayList.add(count);
        Object[] objects = new Object[arrayList.size()];
        arrayList.toArray(objects);
        return objects;
    }

    @Override
    public String toString() {
        return String.format("sql 时间：%sms,sql: %s", execTime, sql);
    }
}
