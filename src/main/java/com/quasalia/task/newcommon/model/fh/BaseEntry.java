/*
 * Holds the fields shared by response subclasses: an int rt, a message string and a status string,
 * with getters and setters that store values without checks.
 */
package com.quasalia.task.newcommon.model.fh;

import java.io.Serializable;

public class BaseEntry implements Serializable {

    private static final long serialVersionUID = 1857573279626725560L;
    private int rt;
    private String msg;
    private String status;

    public String getMsg() {
        return msg;
    }

    public int getRt() {
        return rt;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
