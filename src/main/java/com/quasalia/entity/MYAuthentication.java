/*
 * Extends BaseMYEntry with a MYAuthenticationData payload and two strings, headpic and nickreset.
 * @Keep tells the Android build's code shrinker to keep the class. Serialization reaches the
 * nested data because that class is Serializable too.
 */
package com.quasalia.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class MYAuthentication extends BaseMYEntry implements Serializable {

	private static final long serialVersionUID = -4317323439434917534L;

	private MYAuthenticationData data;
	private String headpic;
	private String nickreset;

	public MYAuthenticationData getData() {
		return data;
	}

	public void setData(MYAuthenticationData data) {
		this.data = data;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getNickreset() {
		return nickreset;
	}

	public void setNickreset(String nickreset) {
		this.nickreset = nickreset;
	}

}
