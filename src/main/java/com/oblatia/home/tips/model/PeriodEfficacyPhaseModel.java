/*
 * Holds one efficacy phase entry: a phase that starts as UNKNOWN, a day count, a free-form date
 * string, and optional start and end Calendars. getEfficacyDateRangeStr formats whichever
 * Calendars are set with the caller's pattern and joins them into one display string.
 */
package com.oblatia.home.tips.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.quavolix.calendar.util.format.DateFormatSelector;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

@Keep
public class PeriodEfficacyPhaseModel {
    /**
     * Initialised to UNKNOWN so an object built with the no-argument constructor still has a
     * non-null phase.
     */
    @NotNull
    public PeriodEfficacyPhase phase = PeriodEfficacyPhase.UNKNOWN;
    public int day;
    public String efficacyDate;
    private Calendar efficacyStartDate;
    private Calendar efficacyEndDate;

    public PeriodEfficacyPhaseModel() {
    }

    public PeriodEfficacyPhaseModel(@NotNull PeriodEfficacyPhase phase, int day) {
        this.phase = phase;
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    public String getEfficacyDate() {
        return efficacyDate;
    }

    /**
     * A bound is formatted only when its Calendar is set, so an unset bound counts as empty. If
     * both are set and differ, such as "3/1" and "3/5", the result is "3/1-3/5". Equal strings
     * collapse to one, so a single-day range shows one date. If only one is set, that one is
     * returned. If neither is set, the result is an empty string, never null.
     */
    public String getEfficacyDateRangeStr(@NonNull String formatPattern) {
        String start = null;
        String end = null;
        Calendar startCalendar = getEfficacyStartDate();
        if (startCalendar != null) {
            start = DateFormatSelector.getInstance().formatCalendar(formatPattern, startCalendar);
        }
        Calendar endCalendar = getEfficacyEndDate();
        if (endCalendar != null) {
            end = DateFormatSelector.getInstance().formatCalendar(formatPattern, endCalendar);
        }
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            if (!start.equals(end)) {
                return start + "-" + end;
            }
            return start;
        } else if (!TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
            return start;
        } else if (TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            return end;
        } else {
            return "";
        }
    }

    public Calendar getEfficacyEndDate() {
        return efficacyEndDate;
    }

    public Calendar getEfficacyStartDate() {
        return efficacyStartDate;
    }

    @NotNull
    public PeriodEfficacyPhase getPhase() {
        return phase;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEfficacyDate(String efficacyDate) {
        this.efficacyDate = efficacyDate;
    }

    public void setEfficacyEndDate(Calendar efficacyEndDate) {
        this.efficacyEndDate = efficacyEndDate;
    }

    public void setEfficacyStartDate(Calendar efficacyStartDate) {
        this.efficacyStartDate = efficacyStartDate;
    }

    public void setPhase(@NotNull PeriodEfficacyPhase phase) {
        this.phase = phase;
    }

    @NotNull
    @Override
    public String toString() {
        // A phase that prints as X with day 3 gives "X_3".
        return phase + "_" + day;
    }
}
