/*
 * Basic result sent back through the hybrid protocol: an int code rt, a message, and a payload
 * typed Object that can hold any value.
 */
package com.talvotix.entity;

import java.io.Serializable;

/**
 * 与hybrid定义的协议基本结果
 */
public class ProtocolResultEntity implements Serializable {
    /**
     * 保持serialVersionUID一致，否则在反序列操作的时候报异常InvalidClassException
     */
    private static final long serialVersionUID = -1898440844873901154L;

    /**
     * Defaults to 0 if never set.
     */
    private int rt;

    private String msg;

    /**
     * Typed Object, so Java serialization of this class only succeeds if the value held here is
     * itself Serializable at runtime.
     */
    private Object data;

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRt() {
        return rt;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }
}
