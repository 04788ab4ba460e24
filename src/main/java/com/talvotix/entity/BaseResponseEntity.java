/*
 * Holds the common status code, message and business code of a response. Status starts at 0 and
 * both strings start as null until a setter or deserializer fills them.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class BaseResponseEntity implements Serializable {
    private int status = 0;
    private String msg = null;
    /**
     * Gson reads and writes this field under the JSON key "business_code" instead of the field
     * name.
     */
    @SerializedName("business_code")
    private String businessCode = null;

    public String getBusinessCode() {
        return businessCode;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
