package com.quasalia.entity;

/**
 * The answer that the app gives a web page's call: rt (1 done), msg and data.
 */
public class WebCallBackData {
    private int rt;
    private String msg;
    private String data;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
