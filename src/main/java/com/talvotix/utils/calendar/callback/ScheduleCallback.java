package com.talvotix.utils.calendar.callback;

import com.talvotix.entity.CalendarOperationResult;

/** The outcome of a calendar operation: the result (or null), a message and rt (1 when it worked). */
public interface ScheduleCallback {
    void result(CalendarOperationResult result, String msg, int rt);
}
