package com.talvotix.entity;

import android.support.annotation.Keep;

/**
 * Plain holder with public fields. beginTime, endTime and eventId default to 0 when unset.
 */
@Keep
public class CalendarEventEntity {
    public long beginTime;// 开始时间
    public long endTime;// 结束时间
    public String title;// 日历标题
    public String rrule;// 重复频率
    public int warnTime;// 提前提醒时间
    public String content;// 日历内容
    public String callback;// 回调
    public long eventId;// 日历id
}
