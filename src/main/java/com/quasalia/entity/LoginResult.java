package com.quasalia.entity;

/**
 * The reply to a login, a registration or a platform login: the user, the token and the sign-in
 * state, and whether a phone number must still be bound ("True" or "False").
 */
public class LoginResult implements java.io.Serializable {
	private int Rt;
	private String Msg;
	private int Code;
	private String Token;
	private String UserId;
	private String UserName;
	private String PhoneNum;
	private int Tip;
	private int SuccessionNum;
	private String IsSigned;
	private int JinBi;
	private String IsBind;
	private boolean BindTbId;
	private String NeedBindMobile;
	private String Unidstring;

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

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getUserId() {
		return UserId;
	}

	public String getUserid() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getPhoneNum() {
		return PhoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		PhoneNum = phoneNum;
	}

	public int getTip() {
		return Tip;
	}

	public void setTip(int tip) {
		Tip = tip;
	}

	public int getSuccessionNum() {
		return SuccessionNum;
	}

	public void setSuccessionNum(int successionNum) {
		SuccessionNum = successionNum;
	}

	public String getIsSigned() {
		return IsSigned;
	}

	public void setIsSigned(String isSigned) {
		IsSigned = isSigned;
	}

	public int getJinBi() {
		return JinBi;
	}

	public void setJinBi(int jinBi) {
		JinBi = jinBi;
	}

	public String getIsBind() {
		return IsBind;
	}

	public void setIsBind(String isBind) {
		IsBind = isBind;
	}

	public boolean isBindTbId() {
		return BindTbId;
	}

	public void setBindTbId(boolean bindTbId) {
		BindTbId = bindTbId;
	}

	public String getNeedBindMobile() {
		return NeedBindMobile;
	}

	public void setNeedBindMobile(String needBindMobile) {
		NeedBindMobile = needBindMobile;
	}

	public String getUnidstring() {
		return Unidstring;
	}

	public void setUnidstring(String unidstring) {
		Unidstring = unidstring;
	}
}
