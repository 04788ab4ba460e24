/*
 * A request body made of an encrypted payload string, its signature and a long timestamp; no field
 * has @SerializedName, so default Gson naming would use the keys datainfo, sign and ts.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class EncryptRequestData implements Serializable {
    private static final long serialVersionUID = -9108910586929671375L;
    private String datainfo; // 加密后的请求数据
    private String sign; // 签名
    private long ts; // 时间戳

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
