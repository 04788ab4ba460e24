package com.oblatia.period.base.net;

/** The JSON envelope of the period services: code, message and data. */
public class NetResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public T getData() { return data; }
}
