/*
 * Carries the data for one report: the page code and level of the new page, a click id, a product
 * id, an optional path and action parameters keyed by link type. Events are made through
 * StatisticsEventBuilder, whose build fails when no page code was set.
 * AppStatisticsController.sendStatistics(StatisticsEvent) reads them.
 */
package com.oblatia.app.common.otherstatistics;

import android.text.TextUtils;

import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

public class StatisticsEvent {

    private String pageCode;
    private String path; // 长度为 9 时直接作为 path 使用，否则按 linkType 换算
    private int level;
    private String clickId;
    private String productId;
    /**
     * Keyed by link type, with the id that goes into the matching request parameter; getParams and
     * getActionParams both return this same map.
     */
    private HashMap<Integer, String> actionParams = new HashMap<Integer, String>();

    public String getClickId() {
        return clickId;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getPath() {
        return path;
    }

    public HashMap<Integer, String> getActionParams() {
        return actionParams;
    }

    public int getLevel() {
        return level;
    }

    public String getProductId() {
        return productId;
    }

    public HashMap<Integer, String> getParams() {
        return actionParams;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setActionParams(HashMap<Integer, String> actionParams) {
        this.actionParams = actionParams;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setParams(HashMap<Integer, String> actionParams) {
        this.actionParams = actionParams;
    }

    /**
     * Creates a builder for creating {@link StatisticsEvent} objects.
     */
    public static StatisticsEventBuilder newBuilder() {
        return new StatisticsEventBuilder();
    }

    /**
     * Builder used to create {@link StatisticsEvent} objects.
     */
    public static final class StatisticsEventBuilder {
        private String pageCode;
        private String path;
        private int level;
        private String clickId;
        private String productId;
        /**
         * Keeps only the last spec passed; the parsed pairs accumulate in params.
         */
        private String actionParamSpec;
        private HashMap<Integer, String> params = new HashMap<Integer, String>();

        private StatisticsEventBuilder() {
        }

        public StatisticsEvent build() {
            return new StatisticsEvent(this);
        }

        /**
         * 设置clickId
         */
        public StatisticsEventBuilder setClickId(String clickId) {
            this.clickId = clickId;
            return this;
        }

        /**
         * 设置pageCode
         */
        public StatisticsEventBuilder setPageCode(String pageCode) {
            this.pageCode = pageCode;
            return this;
        }

        /**
         * 设置path
         */
        public StatisticsEventBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * 设置level
         */
        public StatisticsEventBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        /**
         * 形式为 key;value 的字符串，key 须为数字
         */
        public StatisticsEventBuilder addActionParam(String actionParamSpec) {
            this.actionParamSpec = actionParamSpec;
            if (!TextUtils.isEmpty(actionParamSpec)) {
                String[] specAndValue = this.actionParamSpec.split(";");
                if (specAndValue.length == 2 && TextUtils.isDigitsOnly(specAndValue[0])) {
                    this.params.put(Integer.valueOf(specAndValue[0]), specAndValue[1]);
                }
            }
            return this;
        }

        public StatisticsEventBuilder setProductId(String productId) {
            this.productId = productId;
            return this;
        }
    }

    /**
     * The event takes the builder's map itself, so pairs added to the builder after build also
     * show up in events already built. Throws RuntimeException when no page code was set, so every
     * built event has one.
     */
    private StatisticsEvent(StatisticsEventBuilder builder) {
        this.path = builder.path;
        this.pageCode = builder.pageCode;
        this.level = builder.level;
        this.clickId = builder.clickId;
        this.productId = builder.productId;
        this.actionParams = builder.params;
        if (StringUtils.isNull(pageCode)) {
            throw new RuntimeException("mJumpPageCode is null");
        }
    }
}
