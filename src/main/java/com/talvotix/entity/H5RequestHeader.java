package com.talvotix.entity;

public class H5RequestHeader {
    private int rt;

    public void setRt(int rt) { this.rt = rt; }

    public int getRt() { return rt; }
    private String msg;

    public void setMsg(String msg) { this.msg = msg; }

    public String getMsg() { return msg; }
    private java.util.Map<String,String> data;

    public void setData(java.util.Map<String,String> data) { this.data = data; }

    public java.util.Map<String,String> getData() { return data; }
}
