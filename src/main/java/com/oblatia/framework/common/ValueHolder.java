/*
 * A mutable holder for one typed value plus an int code, a string tag and a flag. Fields that are
 * never set keep the Java defaults: null, 0, null and false.
 */
package com.oblatia.framework.common;

/**
 * 用于持有变量
 */
public class ValueHolder<T> {
    private T data;
    private int code;
    private String tag;
    private boolean flag;

    public int getCode() {
        return code;
    }

    public String getTag() {
        return tag;
    }

    public T getData() {
        return data;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
