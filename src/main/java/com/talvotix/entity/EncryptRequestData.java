/*
 * Holds a datainfo string, a sign string and a long ts for a request body, each behind plain
 * private accessors.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class EncryptRequestData implements Serializable {
    private static final long serialVersionUID = -9108910586929671375L;
    private String datainfo;
    private String sign;
    /**
     * Stays 0 until setTs is called.
     */
    private long ts;

    public String getDatainfo() {
        return datainfo;
    }

    public String getSign() {
        return sign;
    }

    public long getTs() {
        return ts;
    }

    public void setDatainfo(String datainfo) {
        this.datainfo = datainfo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
