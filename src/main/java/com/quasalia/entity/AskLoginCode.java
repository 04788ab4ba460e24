package com.quasalia.entity;

/**
 * The reply to a request for an SMS login code: the sign that the login sends back with the code.
 */
public class AskLoginCode {
	private int Rt;
	private String Msg;
	private int Code;
	private String Sign;

	public int getRt() {
		return Rt;
	}

	public void setRt(int rt) {
		Rt = rt;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public String getSign() {
		return Sign;
	}

	public void setSign(String sign) {
		Sign = sign;
	}
}
