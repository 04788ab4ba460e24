/*
 * Wraps one CalendarEventEntity in the public field event.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

@Keep
public class CalendarParams {
    public CalendarEventEntity event;
}
