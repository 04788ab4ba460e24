package com.velmefen.seeyou.ui.activity.reminder.calendar_event;

public interface CalendarEventListener {
    void onEventChanged();
}
