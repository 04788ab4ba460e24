/*
 * Holds one efficacy phase entry: a phase, a day number, a date string and optional start and end
 * calendars. getEfficacyDateRangeStr formats the two calendars with DateFormatSelector and joins
 * them into one display range.
 */
package com.oblatia.home.beiyun.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.quavolix.calendar.util.format.DateFormatSelector;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

/**
 * 功效内容
 */
@Keep
public class BeiyunEfficacyPhaseData {

    /**
     * 当前阶段信息
     */
    @NotNull
    public BeiyunEfficacyPhase phase = BeiyunEfficacyPhase.UNKNOWN;

    public int day;

    /**
     * 功效日期
     */
    public String efficacyDate;

    public int getDay() {
        return day;
    }

    public String getEfficacyDate() {
        return efficacyDate;
    }

    /**
     * A missing or empty side falls back to the other. If the start formats to "3.1" and the end
     * to "3.5", the result is "3.1-3.5"; if only the start is set, it is "3.1"; if neither is set,
     * it is "".
     */
    public String getEfficacyDateRangeStr(@NonNull String format) {
        String start = null;
        String end = null;
        Calendar startD = getEfficacyStartDate();
        if (startD != null) {
            start = DateFormatSelector.getInstance().formatCalendar(format, startD);
        }
        Calendar endD = getEfficacyEndDate();
        if (endD != null) {
            end = DateFormatSelector.getInstance().formatCalendar(format, endD);
        }

        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            // The formatted text is compared, not the calendars, so two different calendars that
            // format to the same text collapse into one value.
            if (!start.equals(end)) {
                return start + "-" + end;
            } else {
                return start;
            }
        } else if (!TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
            return start;
        } else if (TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            return end;
        }
        return "";
    }

    /**
     * 功效日期 startDate
     */
    private Calendar efficacyStartDate;

    /**
     * 功效日期 endDate
     */
    private Calendar efficacyEndDate;

    public Calendar getEfficacyEndDate() {
        return efficacyEndDate;
    }

    public Calendar getEfficacyStartDate() {
        return efficacyStartDate;
    }

    @NotNull
    public BeiyunEfficacyPhase getPhase() {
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

    public void setPhase(@NotNull BeiyunEfficacyPhase phase) {
        this.phase = phase;
    }

    @NotNull
    @Override
    public String toString() {
        // Joins the phase's string form and the day with an underscore, giving "X_3" for a phase
        // that prints as X with day 3.
        return phase + "_" + day;
    }

    /**
     * Leaves phase at UNKNOWN and both calendars null, so getEfficacyDateRangeStr returns "" until
     * they are set.
     */
    public BeiyunEfficacyPhaseData() {
    }

    public BeiyunEfficacyPhaseData(@NotNull BeiyunEfficacyPhase phase, int day) {
        this.phase = phase;
        this.day = day;
    }
}
