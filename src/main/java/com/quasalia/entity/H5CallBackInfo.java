/*
 * Packages the result sent back to an H5 page: an rt status, a message and an H5CallBackEntity
 * payload, with constants for the standard message texts and status values.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class H5CallBackInfo implements Serializable {
    private static final long serialVersionUID = 1167966718924609458L;

    private String msg;//提示语
    private int rt;//0失败1成功
    private H5CallBackEntity data ;//返回内容

    public static final String MSG_CANCLE = "取消";//取消
    public static final String MSG_SUCCESS = "成功";//成功
    public static final String MSG_FAIL = "失败";//失败
    //状态
    public static final int RET_FAIL = 0;
    /**
     * rt starts at 0, equal to RET_FAIL, so a result whose status was never set reads as a
     * failure.
     */
    public static final int RET_SUCCESS = 1;

    public H5CallBackEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRt() {
        return rt;
    }

    public void setData(H5CallBackEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }
}
