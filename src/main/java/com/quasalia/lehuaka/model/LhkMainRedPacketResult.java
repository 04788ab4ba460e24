/*
 * Response model for a red packet claim. The JSON "data" object becomes an inner holder with code
 * and msg strings, and callers compare code against the constants declared on that holder. The
 * rest of the response shape comes from BaseResponseInfo.
 */
package com.quasalia.lehuaka.model;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class LhkMainRedPacketResult extends BaseResponseInfo implements Serializable {
    @SerializedName("data")
    private LhkMainRedPacketResultData data;

    public LhkMainRedPacketResultData getData() {
        return data;
    }

    public void setData(LhkMainRedPacketResultData data) {
        this.data = data;
    }

    @Keep
    public class LhkMainRedPacketResultData implements Serializable {
        /**
         * The outcome values that code is matched against: "1" success, "2" already received, "3"
         * failure. Nothing stops the server from sending some other string, or none, so callers
         * need a fallback case.
         */
        public static final String SUCCESS = "1";
        public static final String RECEIVED = "2";
        public static final String FAIL = "3";

        /**
         * Read as text, so a comparison such as SUCCESS.equals(code) stays false when code is
         * null.
         */
        public String code;
        public String msg;
    }
}
