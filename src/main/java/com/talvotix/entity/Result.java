package com.talvotix.entity;

/** A reply of the account API: rt (the result code), msg, and for logins the code, token and user id; T is the type of its data. */
public class Result<T> {
    private int rt;
    private String msg;
    private String code;
    private String token;
    private String userId;

    public int getRt() { return rt; }

    public String getMsg() { return msg; }

    public String getCode() { return code; }

    public String getToken() { return token; }

    public String getUserId() { return userId; }
}
