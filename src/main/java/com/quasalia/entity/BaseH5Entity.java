package com.quasalia.entity;

/**
 * The head of every answer that the app gives a web page: rt and msg, with the clipboard text or
 * the request headers where a page asked for them.
 */
public class BaseH5Entity {
    private int rt;
    private String msg;
    private String text;
    private Object data;

    public void setText(String text) {
        this.text = text;
    }

    public void setData(Object data) {
        this.data = data;
    }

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
