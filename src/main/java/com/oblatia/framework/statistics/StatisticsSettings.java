/*
 * Plain holder for report, personalization and realtime switches, all false at first, and a list
 * of ignored names.
 */
package com.oblatia.framework.statistics;

import java.util.ArrayList;
import java.util.List;

public class StatisticsSettings {
    private List<String> ignoredNames = new ArrayList<>();
    private boolean reportEnabled = false;
    private boolean personalizedEnabled = false;
    private boolean realtimeEnabled = false;

    /**
     * Returns the live list, so edits by callers change these settings directly.
     */
    public List<String> getIgnoredNames() {
        return ignoredNames;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public boolean isPersonalizedEnabled() {
        return personalizedEnabled;
    }

    public boolean isRealtimeEnabled() {
        return realtimeEnabled;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public void setPersonalizedEnabled(boolean personalizedEnabled) {
        this.personalizedEnabled = personalizedEnabled;
    }

    public void setIgnoredNames(List<String> ignoredNames) {
        // Keeps the caller's list by reference and accepts null, so later getIgnoredNames calls
        // may return null.
        this.ignoredNames = ignoredNames;
    }

    public void setRealtimeEnabled(boolean realtimeEnabled) {
        this.realtimeEnabled = realtimeEnabled;
    }
}
