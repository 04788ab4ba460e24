/*
 * Holds one recorded exception (its type, timestamp, label, description, reason, stack and extra
 * text) as a row of the Room table ExceptionBean, keyed by the inherited id. getData flattens
 * these seven values, in column order, into an Object array.
 */
package com.oblatia.common.apm.db.exception;

import androidx.room.Entity;
import androidx.room.Ignore;

import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * MetricsDesc: 异常事件Bean
 */
@Entity
@Proguard
public class ExceptionBean extends MetricsBaseBean {
    /**
     * Default for type; it is the only type constant here.
     */
    public static final int TYPE_CUSTOM = 0;

    public int type = TYPE_CUSTOM;
    public long timestamp = 0;
    public String label = "";
    public String desc = "";
    public String reason = "";
    public String stack = "";
    public String extraInfo = "";

    public ExceptionBean() {
    }

    /**
     * Room skips this constructor and builds rows with the no-argument one. This one sets only the
     * label and leaves every other field at its default.
     */
    @Ignore
    public ExceptionBean(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return String.format("错误label：%s", label);
    }

    @Override
    public Object[] getData() {
        List<Object> datas = new ArrayList<>();
        clearData();

        // type and timestamp are boxed to Integer and Long; the strings follow in column order.
        datas.add(type);
        datas.add(timestamp);
        datas.add(label);
        datas.add(desc);
        datas.add(reason);
        datas.add(stack);
        datas.add(extraInfo);

        Object[] returnData = new Object[datas.size()];
        datas.toArray(returnData);
        return returnData;
    }

    @Override
    protected void clearData() {
    }
}
