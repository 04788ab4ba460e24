package com.quasalia.entity;

/**
 * The picture check code that a login asks for: status 1 means a code is needed, key names it and
 * secretCode holds it encrypted.
 */
public class CheckCodeInfo {
	private int Rt;
	private int Status;
	private String Key;
	private String SecretCode;

	public int getRt() {
		return Rt;
	}

	public void setRt(int rt) {
		Rt = rt;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public String getSecretCode() {
		return SecretCode;
	}

	public void setSecretCode(String secretCode) {
		SecretCode = secretCode;
	}
}
