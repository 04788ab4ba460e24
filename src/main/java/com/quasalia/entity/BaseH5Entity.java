package com.quasalia.entity;

/**
 * The head of every answer that the app gives a web page: rt and msg.
 */
public class BaseH5Entity {
    private int rt;
    private String msg;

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
}
