/*
 * Response envelope holding an rt code, a message and an UpdateEntity result, all written with
 * Java serialization.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class UpdateInfo implements Serializable{

    private static final long serialVersionUID = 2559883903886113231L;
    private int rt;
    private String msg;
    /**
     * Null until set, so check it before reading the URL or the forced flag.
     */
    private UpdateEntity result;

    public String getMsg() {
        return msg;
    }

    public UpdateEntity getResult() {
        return result;
    }

    public int getRt() {
        return rt;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(UpdateEntity result) {
        this.result = result;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }
}
