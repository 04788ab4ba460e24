/*
 * Holds a link-conversion reply: a string rt, a message, the converted link in data, and an int
 * converurlStatus that starts at 0. It does not implement Serializable, so it cannot be passed
 * through java.io serialization.
 */
package com.quasalia.entity;

public class ConverToLinkTbEntity {
    private int converurlStatus;
    private String rt;//是	string	rt
    private String msg;//是	string	提示信息
    private String data;//是	string	转链后的链接

    public int getConverurlStatus() {
        return converurlStatus;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getRt() {
        return rt;
    }

    public void setConverurlStatus(int converurlStatus) {
        this.converurlStatus = converurlStatus;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }
}
