package com.ixrenix.jiyansdk.utils;

/** A failure of the one-click login SDK: a short message and its detail. */
public class JiYanException extends Exception {
    private final String detail;

    public JiYanException(String msg, String detail) {
        super(msg);
        this.detail = detail;
    }

    public String getMsg() { return getMessage(); }

    public String getDetail() { return detail; }
}
