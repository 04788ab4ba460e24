/*
 * Room entity for one page sample; UIDao_Impl stores its six fields plus the inherited id, and
 * getData flattens them into an array.
 */
package com.oblatia.common.apm.db.uipref;

import androidx.room.Entity;

import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;
import java.util.List;

@Proguard
@Entity
public class UIBean extends MetricsBaseBean {
    public String page = "";//页面名称
    public long interval = 0L;//页面加载耗时
    public long startTime = 0L;//页面加载开始时间
    public long memPercent = 0L;//内存占比
    public long memory = 0L;//内存
    public long cpu = 0L;//cpu

    @Override
    public Object[] getData() {
        // Values follow the insert column order after id, with the five longs boxed.
        List<Object> list = new ArrayList<>();
        clearData();
        list.add(page);
        list.add(interval);
        list.add(startTime);
        list.add(memPercent);
        list.add(memory);
        list.add(cpu);
        Object[] objects = new Object[list.size()];
        list.toArray(objects);
        return objects;
    }

    @Override
    protected void clearData() {

    }

    @Override
    public String toString() {
        // Only page, interval, memory and cpu fill the four slots; startTime and memPercent are
        // not shown, and %% prints a literal percent sign.
        return String.format("页面：%s,加载时间: %sms, 内存占比: %skb; cpu占比: %s%%",
                page,
                interval,
                memory,
                cpu);
    }
}
