/*
 * Holds the outcome of a sign-in as ints for codes and counts, plus a message and a ticket value
 * as Strings. Only toString does more than assign or return, and a Robust patch can override its
 * result.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 签到结果
 * 
 * 
 */
public class SignResult {

	public static ChangeQuickRedirect changeQuickRedirect;
	private int Rt; // 返回码
	private int Jifen; // 今日已有金币
	/**
	 * Code sits beside Rt; both are stored independently and nothing here links them.
	 */
	private int Code;
	private int AddNum; // 今日增加金币
	private int SuccessionNum; // 连续签到天数
	private String msg; // 对应的描述
	private int UserId;
	private String TicketValue;

	public int getRt() {
		return Rt;
	}

	public void setRt(int rt) {
		Rt = rt;
	}

	public int getJifen() {
		return Jifen;
	}

	public void setJifen(int jifen) {
		Jifen = jifen;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public int getAddNum() {
		return AddNum;
	}

	public void setAddNum(int addNum) {
		AddNum = addNum;
	}

	public int getSuccessionNum() {
		return SuccessionNum;
	}

	public void setSuccessionNum(int successionNum) {
		SuccessionNum = successionNum;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getTicketValue() {
		return TicketValue;
	}

	public void setTicketValue(String ticketValue) {
		TicketValue = ticketValue;
	}

	/**
	 * Without a patch for id 1203 it prints all eight fields in declaration order; the int fields
	 * print 0 when unset, whereas msg and TicketValue print "null".
	 */
	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1203,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return "SignResult [Rt=" + Rt + ", Jifen=" + Jifen + ", Code=" + Code
				+ ", AddNum=" + AddNum + ", SuccessionNum=" + SuccessionNum
				+ ", msg=" + msg + ", UserId=" + UserId + ", TicketValue="
				+ TicketValue + "]";
	}

}
