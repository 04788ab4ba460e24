/*
 * Holds one custom event (an event id, a tag and a count) as a row of the Room table EventBean,
 * keyed by the id it inherits. getData flattens the three values, in column order, into an Object
 * array.
 */
package com.oblatia.common.apm.db.eventpref;

import androidx.room.Entity;

import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * MetricsDesc: 自定义事件
 */
@Entity
@Proguard
public class EventBean extends MetricsBaseBean {
    public String eventId = "";
    public String tag = "";
    public int count;

    @Override
    public String toString() {
        return "自定义事件{" +
                "eventId='" + eventId + '\'' +
                ", tag='" + tag + '\'' +
                ", count='" + count + '\'' +
                '}';
    }

    @Override
    public Object[] getData() {
        // The order is eventId, tag, count, and count is boxed to an Integer, so anyone indexing
        // the returned array depends on this order.
        List<Object> datas = new ArrayList<>();
        clearData();

        datas.add(eventId);
        datas.add(tag);
        datas.add(count);

        Object[] returnData = new Object[datas.size()];
        datas.toArray(returnData);
        return returnData;
    }

    @Override
    protected void clearData() {
    }
}
