/*
 * Represents one merchant entry in a list, extending SortModel with merchant fields behind plain
 * getters and setters. It is Serializable with serialVersionUID fixed at 1L rather than computed
 * from the class shape. toString is the only method with logic, and a Robust patch can replace its
 * output.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 商家列表实体类
 * 
 * 
 */
public class Store extends SortModel implements Serializable {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 1L;
	private String BusinessName;
	private int Id;
	private String IdentityCode;
	private String RoughlyFh;
	private String Icon;
	/**
	 * Boxed Boolean, so it can be null; unboxing it into a boolean while unset throws
	 * NullPointerException.
	 */
	private Boolean IsCollection;
	private String LinkUrl;
	private int Status;
	/**
	 * Also a boxed Boolean that may be null, reached through getIsjifen and setIsjifen with a
	 * lowercase j.
	 */
	private Boolean IsJifen;
	/**
	 * An int kept separately from the Boolean IsJifen; setting one never changes the other.
	 */
	private int IsJifen_wx;
	private int SortNum;
	private int OpenAppType;


	public int getIsJifen_wx() {
		return IsJifen_wx;
	}

	public void setIsJifen_wx(int isJifen_wx) {
		this.IsJifen_wx = isJifen_wx;
	}

	public int getSortNum() {
		return SortNum;
	}

	public void setSortNum(int sortNum) {
		SortNum = sortNum;
	}

	public Boolean getIsjifen() {
		return IsJifen;
	}

	public void setIsjifen(Boolean isjifen) {
		IsJifen = isjifen;
	}

	public String getBusinessName() {
		return BusinessName;
	}

	public void setBusinessName(String businessName) {
		this.BusinessName = businessName;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getIdentityCode() {
		return IdentityCode;
	}

	public void setIdentityCode(String identityCode) {
		this.IdentityCode = identityCode;
	}

	public String getRoughlyFh() {
		return RoughlyFh;
	}

	public void setRoughlyFh(String roughlyFh) {
		RoughlyFh = roughlyFh;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		this.Icon = icon;
	}

	public Boolean getIsCollection() {
		return IsCollection;
	}

	public void setIsCollection(Boolean isCollection) {
		this.IsCollection = isCollection;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getOpenAppType() {
		return OpenAppType;
	}

	public void setOpenAppType(int openAppType) {
		OpenAppType = openAppType;
	}

	/**
	 * Unless a patch handles id 1205, it lists ten fields; IsJifen and OpenAppType do not appear
	 * in the string.
	 */
	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1205,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return "Store [BusinessName=" + BusinessName + ", Id=" + Id
				+ ", IdentityCode=" + IdentityCode + ", RoughlyFh="
				+ RoughlyFh + ", Icon=" + Icon + ", IsCollection="
				+ IsCollection + ", LinkUrl=" + LinkUrl + ", Status=" + Status
				+ ", IsJifen_wx=" + IsJifen_wx + ", SortNum=" + SortNum + "]";
	}

}
