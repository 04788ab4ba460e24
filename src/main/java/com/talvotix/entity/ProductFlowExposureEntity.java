/*
 * Gson request body for reporting product exposure: a list of product ids sent as product_ids and
 * a report type sent as report_type. The two public constants are the report-type strings defined
 * here, click and browse. The field is a plain String, so any value can be set.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 流量变现商品上报电商
 */
@Keep
public class ProductFlowExposureEntity implements Serializable {

    /**
     * Fixed serialization id.
     */
    private static final long    serialVersionUID = -5607827589177435359L;
    /**
     * 点击上报
     */
    public final static  String REPORT_TYPE_CLICK  = "click";
    /**
     * 浏览上报
     */
    public final static  String REPORT_TYPE_BROWSE = "browse";
    /**
     * JSON key product_ids; if the list is never set it stays null.
     */
    @SerializedName("product_ids")
    private List<String> productIds;
    /**
     * Meant to hold REPORT_TYPE_CLICK or REPORT_TYPE_BROWSE, sent under the key report_type.
     */
    @SerializedName("report_type")
    private String       reportType;

    public List<String> getProductIds() {
        return productIds;
    }

    public String getReportType() {
        return reportType;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
