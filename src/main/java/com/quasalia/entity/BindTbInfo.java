package com.quasalia.entity;

/**
 * The answer to a web page's question whether the user bound Taobao.
 */
public class BindTbInfo {
    private int rt;
    private String msg;
    private BindTbEntity data;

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

    public BindTbEntity getData() {
        return data;
    }

    public void setData(BindTbEntity data) {
        this.data = data;
    }
}
