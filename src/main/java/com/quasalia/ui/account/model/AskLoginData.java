package com.quasalia.ui.account.model;

/**
 * The signed body of a request for an SMS login code: ts (milliseconds), the DataInfo JSON and
 * its sign.
 */
public class AskLoginData {
    private long ts;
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
