package com.talvotix.entity;

public class NeedRefreshPrePageData {
    private int rt;

    public void setRt(int rt) { this.rt = rt; }

    public int getRt() { return rt; }
    private String msg;

    public void setMsg(String msg) { this.msg = msg; }

    public String getMsg() { return msg; }
    private String url;

    public void setUrl(String url) { this.url = url; }

    public String getUrl() { return url; }
}
