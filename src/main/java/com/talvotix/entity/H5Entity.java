package com.talvotix.entity;

public class H5Entity {
    private int rt;

    public void setRt(int rt) { this.rt = rt; }

    public int getRt() { return rt; }
    private String msg;

    public void setMsg(String msg) { this.msg = msg; }

    public String getMsg() { return msg; }
    private String data;

    public void setData(String data) { this.data = data; }

    public String getData() { return data; }
    private String path;

    public void setPath(String path) { this.path = path; }

    public String getPath() { return path; }
}
