package com.velmefen.seeyou.ui.activity.reminder.calendar_event;

/** One event for the system calendar: times in millis, a reminder that many minutes before the start, an optional rrule. */
public class CalendarEvent {
    private final String title;
    private final String description;
    private final String location;
    private final long startTime;
    private final long endTime;
    private final int reminderMinutes;
    private final String rRule;

    public CalendarEvent(String title, String description, String location, long startTime, long endTime,
                         int reminderMinutes, String rRule) {
        this.title = title;
        this.description = description;
        this.location = location;
        this.startTime = startTime;
        this.endTime = endTime;
        this.reminderMinutes = reminderMinutes;
        this.rRule = rRule;
    }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getLocation() { return location; }

    public long getStartTime() { return startTime; }

    public long getEndTime() { return endTime; }

    public int getReminderMinutes() { return reminderMinutes; }

    public String getRRule() { return rRule; }
}
