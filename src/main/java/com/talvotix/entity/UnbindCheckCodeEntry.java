package com.talvotix.entity;

public class UnbindCheckCodeEntry {
    private int code;

    public int getCode() { return code; }
    private int rt;

    public int getRt() { return rt; }
    private String msg;

    public String getMsg() { return msg; }
}
