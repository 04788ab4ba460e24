package com.oblatia.ecobase.statistics;

import android.content.Context;

/** The statistics of one mall web page, kept with the application context. */
public class PageStatistics {
    private final Context context;

    public PageStatistics(Context context) {
        this.context = context;
    }
}
