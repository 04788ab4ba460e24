/*
 * Response to an H5 call with two separate result codes, ret and rt, and a message, plus constant
 * texts for success, failure and cancel.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class CommonH5Entity implements Serializable {
	private static final long serialVersionUID = 4243176233440250307L;
	public static final String MSG_SUCCESS = "成功";
	public static final String MSG_FAIL = "失败";
	public static final String MSG_CANCLE = "取消";
	/**
	 * ret and rt both start at 0, which equals RT_FAIL, so a fresh instance reads as failed until
	 * a code is set.
	 */
	public static final int RT_SUCCESS = 1;
	public static final int RT_FAIL = 0;

	private int ret;
	private int rt;
	private String msg;

	public String getMsg() {
		return msg;
	}

	public int getRet() {
		return ret;
	}

	public int getRt() {
		return rt;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setRt(int rt) {
		this.rt = rt;
	}
}
