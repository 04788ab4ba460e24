package com.quasalia.entity;

/**
 * A reply head whose code comes as text: code and msg.
 */
public class BaseEntryCode {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
