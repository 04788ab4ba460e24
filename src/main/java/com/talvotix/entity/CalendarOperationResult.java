/*
 * Result of a calendar add: a return code rt, a message text and a list of calendar events.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class CalendarOperationResult {
    public int rt;// 添加日历及日历提醒添加结果返回码 rt
    public String msg;// 添加日历及日历提醒添加的接口提示返回结果
    public List<CalendarEventEntity> events;// 日历事件列表
}
