package com.quasalia.ui.account.model;

/**
 * The reply to binding a phone or an account: rt, msg and code ("100" bound, "102" taken).
 */
public class BindResult {
    private int Rt;
    private String Msg;
    private String Code;

    public int getRt() {
        return Rt;
    }

    public void setRt(int rt) {
        Rt = rt;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
