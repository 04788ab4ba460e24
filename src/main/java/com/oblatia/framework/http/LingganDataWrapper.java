package com.oblatia.framework.http;

import java.io.Serializable;

/** The server's reply envelope: a code, a message and the data. */
public class LingganDataWrapper<T> implements Serializable {
    public int code;
    public String message;
    public T data;

    /** Code 0 is success. */
    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
