/*
 * Adds link, JSON string, channel and platform fields to the inherited status fields. Only
 * getOpenNativeType and getPlatformType do more than return a field: platformType arrives as a
 * string and is parsed to an int, and getOpenNativeType falls back to that parsed value when no
 * positive type was set.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 基础实体类
 *
 */
@Keep
public class BasicsEntity extends BaseResponseInfo implements Serializable {

	private static final long serialVersionUID = 5364462936459398266L;

	protected String link;
	/**
	 * jsonString, jsonStringBase64 and isPostOutbound are public, so callers can assign them
	 * directly; isPostOutbound has no getter or setter at all.
	 */
	public String jsonString;
	public String jsonStringBase64;
	protected int openNativeType;
	protected String needLogin;

	protected String pid;

	@SerializedName("ga_route")
	protected String gaRoute;

	@SerializedName("channel_code")
	protected String channelCode;
	/**
	 * Kept as the raw string from the "platform_type" key; getPlatformType converts it again on
	 * every call.
	 */
	@SerializedName("platform_type")
	protected String platformType;

	public boolean isPostOutbound;
	protected boolean isBindTbId;
	protected String relationTransferUrl;

	public String getChannelCode() {
		return channelCode;
	}

	public String getGaRoute() {
		return gaRoute;
	}

	public String getJsonString() {
		return jsonString;
	}

	public String getJsonStringBase64() {
		return jsonStringBase64;
	}

	public String getLink() {
		return link;
	}

	public String getNeedLogin() {
		return needLogin;
	}

	public int getOpenNativeType() {
		// Zero or negative counts as unset. Example: openNativeType 0 and platformType "3" return
		// 3 and store 3, so later calls skip the fallback; a null or unparsable platformType
		// yields 0, and the fallback runs again next time.
		if (openNativeType <= 0) {
			openNativeType = getPlatformType();
		}
		return openNativeType;
	}

	public String getPid() {
		return pid;
	}

	public int getPlatformType() {
		try {
			// Integer.valueOf throws for text such as "abc" or " 3" with a leading space; the
			// catch below turns that into 0, the same result as a null value.
			return platformType != null ? Integer.valueOf(platformType) : 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}

	public String getRelationTransferUrl() {
		return relationTransferUrl;
	}

	public boolean isBindTbId() {
		return isBindTbId;
	}

	public void setBindTbId(boolean bindTbId) {
		isBindTbId = bindTbId;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setGaRoute(String gaRoute) {
		this.gaRoute = gaRoute;
	}

	public void setJsonString(String jsonString) {
		this.jsonString = jsonString;
	}

	public void setJsonStringBase64(String jsonStringBase64) {
		this.jsonStringBase64 = jsonStringBase64;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setNeedLogin(String needLogin) {
		this.needLogin = needLogin;
	}

	public void setOpenNativeType(int openNativeType) {
		this.openNativeType = openNativeType;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}

	public void setRelationTransferUrl(String relationTransferUrl) {
		this.relationTransferUrl = relationTransferUrl;
	}

}
