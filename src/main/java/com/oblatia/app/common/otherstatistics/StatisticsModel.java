/*
 * Models one entry of the statistics stack: the source id that paths and pop rules match on,
 * whether popModel may remove it, and a detail with the page code and request parameters.
 */
package com.oblatia.app.common.otherstatistics;

import java.util.HashMap;

public class StatisticsModel {

    public String sourceId = "";
    public boolean removable = true;
    public ModelDetail detail;

    public StatisticsModel(String sourceId) {
        this.sourceId = sourceId;
        detail = new ModelDetail();
    }

    public static class ModelDetail {

        /**
         * Puts the single field/value pair into the params map created by the field initializer;
         * the no-argument form leaves code null.
         */
        public ModelDetail(String code, String field, String value) {
            super();
            this.code = code;
            params.put(field, value);
        }

        public ModelDetail() {
            super();
            this.params = new HashMap<String, String>();
        }

        public String code;
        public HashMap<String, String> params = new HashMap<String, String>();
    }
}
