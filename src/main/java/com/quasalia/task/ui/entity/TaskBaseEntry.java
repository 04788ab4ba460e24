/*
 * Common envelope of the task responses: a business code, a message and a numeric status, read
 * from JSON by Gson and inherited by the response classes that extend it.
 */
package com.quasalia.task.ui.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 任务API：任务类基础实体
 */
public class TaskBaseEntry implements Serializable {
    private static final long serialVersionUID = -6694392396339851035L;

    /**
     * 业务码
     */
    @SerializedName("business_code")
    private String businessCode;

    /**
     * 返回的消息
     */
    private String msg;

    /**
     * 状态
     */
    private int status;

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
