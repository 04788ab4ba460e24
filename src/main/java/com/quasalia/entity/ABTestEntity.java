package com.quasalia.entity;

/**
 * The answer to a web page's question for all A/B tests.
 */
public class ABTestEntity {
    private int rt;
    private String msg;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
