package com.quavolix.crsdk.util;

import android.content.Context;

import com.quavolix.crsdk.model.CRModel;

/**
 * The placeholders that ad tracking urls may carry, each with its value for an ad.
 */
public enum GXBParams {
    OS("__OS__") {
        public String getValue(Context context, CRModel model) {
            return "0";
        }
    },
    TS("__TS__") {
        public String getValue(Context context, CRModel model) {
            return String.valueOf(System.currentTimeMillis());
        }
    },
    AD_ID("__ADID__") {
        public String getValue(Context context, CRModel model) {
            return model == null ? "" : model.id;
        }
    },
    PLAN_ID("__PLANID__") {
        public String getValue(Context context, CRModel model) {
            return model == null ? "" : model.planid;
        }
    };

    private final String key;

    GXBParams(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public abstract String getValue(Context context, CRModel model);
}
