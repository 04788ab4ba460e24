/*
 * Holds one sign-in status record, mostly as Strings even for counts, plus an int code and a
 * boolean popup flag. Getters and setters only assign and return; toString is the one method with
 * logic, and a Robust patch can replace its output.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 签到历史记录
 * 
 * 
 */
public class SignHistory {

	public static ChangeQuickRedirect changeQuickRedirect;
	private int Code; // 返回码
	private String msg; // 对应返回码信息
	private String jifen; // 今日已有金币
	private String AddNum; // 今日增加金币
	private String successionNum; // 连续签到天数
	/**
	 * Kept as a String, so compare it with "1" rather than treating it as a boolean.
	 */
	private String isSigned; // 今天是否签到（0，没有签到，1，已经签到）
	private String todayAddNum; // 今日能签到拿的奖励
	private String tomorrowAddNum; // 明日能签到拿的奖励
	private boolean popup; // 是否弹出提醒

	public boolean isPopup() {
		return popup;
	}

	public void setPopup(boolean popup) {
		this.popup = popup;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getJifen() {
		return jifen;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
	}

	public String getAddNum() {
		return AddNum;
	}

	public void setAddNum(String addNum) {
		AddNum = addNum;
	}

	public String getSuccessionNum() {
		return successionNum;
	}

	public void setSuccessionNum(String successionNum) {
		this.successionNum = successionNum;
	}

	public String getIsSigned() {
		return isSigned;
	}

	public void setIsSigned(String isSigned) {
		this.isSigned = isSigned;
	}

	public String getTodayAddNum() {
		return todayAddNum;
	}

	public void setTodayAddNum(String todayAddNum) {
		this.todayAddNum = todayAddNum;
	}

	public String getTomorrowAddNum() {
		return tomorrowAddNum;
	}

	public void setTomorrowAddNum(String tomorrowAddNum) {
		this.tomorrowAddNum = tomorrowAddNum;
	}

	/**
	 * When the patch proxy reports isSupported, the patched string is returned as is; otherwise
	 * all nine fields are joined, with popup printed under the label isRemind, e.g. "...,
	 * isRemind=true]".
	 */
	@Override
	public String toString() {
		// 1202 is the id this method is looked up by; the other toString methods here use 1203,
		// 1205 and 1211.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1202,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return "SignHistory [Code=" + Code + ", msg=" + msg + ", jifen="
				+ jifen + ", AddNum=" + AddNum + ", successionNum="
				+ successionNum + ", isSigned=" + isSigned
				+ ", todayAddNum=" + todayAddNum + ", tomorrowAddNum="
				+ tomorrowAddNum + ", isRemind=" + popup + "]";
	}

}
