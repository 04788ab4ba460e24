/*
 * Holds a request's timestamp, datainfo string and sign as plain fields. ts is a long that stays 0
 * until set, while the two strings stay null.
 */
package com.quasalia.entity;

public class BaseRequestData {
    private long   ts;
    private String datainfo;
    private String sign;

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getDatainfo() {
        return datainfo;
    }

    public void setDatainfo(String datainfo) {
        this.datainfo = datainfo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
