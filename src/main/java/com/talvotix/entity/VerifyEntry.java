package com.talvotix.entity;

public class VerifyEntry {
    private int rt;

    public int getRt() { return rt; }
    private String msg;

    public String getMsg() { return msg; }
}
