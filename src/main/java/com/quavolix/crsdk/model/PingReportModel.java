package com.quavolix.crsdk.model;

import java.util.List;

/**
 * The ping urls of one ad, sent to the main thread; crModel is null where failed pings are not reported.
 */
public class PingReportModel {
    public final CRModel crModel;
    public final List<String> ping_urls;

    public PingReportModel(CRModel crModel, List<String> ping_urls) {
        this.crModel = crModel;
        this.ping_urls = ping_urls;
    }
}
