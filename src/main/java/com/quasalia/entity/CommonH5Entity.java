/*
 * Reports an operation result as an int code, a message and optional PlatFormInfo, with constants
 * for the codes and messages.
 */
package com.quasalia.entity;

import com.quasalia.ui.account.model.PlatFormInfo;

import java.io.Serializable;

public class CommonH5Entity implements Serializable {

    /**
     * A new instance has rt 0, which equals RET_FAIL, so it reads as a failure until setRt stores
     * RET_SUCCESS.
     */
    public static final int RET_FAIL = 0;
    public static final int RET_SUCCESS = 1;

    /**
     * The MSG_ constants are the Chinese words for success, failure and cancel.
     */
    public static final String MSG_SUCCESS = "成功";
    public static final String MSG_FAIL = "失败";
    public static final String MSG_CANCLE = "取消";
    private static final long serialVersionUID = 4243176233440250307L;
    private int rt;
    private PlatFormInfo thridPlatformAuthInfo;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CommonH5Entity() {
    }

    public int getRt() {
        return rt;
    }

    public PlatFormInfo getThridPlatformAuthInfo() {
        return thridPlatformAuthInfo;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public void setThridPlatformAuthInfo(PlatFormInfo thridPlatformAuthInfo) {
        this.thridPlatformAuthInfo = thridPlatformAuthInfo;
    }
}
