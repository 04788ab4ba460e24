package com.quavolix.crsdk.util;

import com.quavolix.crsdk.http.ApiManager;
import com.quavolix.crsdk.model.StatRequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the statistics of the evaluation (try-out) ads and posts them in one batch when the app goes to the
 * background.
 */
public class EvaluationADTool {
    private static final List<StatRequestParams> sReportItems = new ArrayList<>();

    public static synchronized void addReportItem(StatRequestParams params) {
        if (params != null) {
            sReportItems.add(params);
        }
    }

    /** Posts the collected items, if any, and starts a new batch. */
    public static synchronized void background() {
        if (sReportItems.isEmpty()) {
            return;
        }
        ApiManager.postBatchStat(new ArrayList<>(sReportItems));
        sReportItems.clear();
    }
}
