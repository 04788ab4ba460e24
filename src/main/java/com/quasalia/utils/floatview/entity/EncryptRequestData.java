/*
 * Serializable bean for a request carrying a data string, a signature string and a long timestamp.
 * Each value is a plain property with no checks.
 */
package com.quasalia.utils.floatview.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

// 请求加密参数实体
@Keep
public class EncryptRequestData implements Serializable {

    private static final long serialVersionUID = -9108910586929671375L;
    private String datainfo;
    private String sign;
    /**
     * Holds zero until setTs is called.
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
