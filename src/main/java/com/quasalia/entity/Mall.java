/*
 * Holds one merchant's listing data as plain fields with getters and setters that only assign and
 * return, so each value reads back exactly as last set. Unset object fields read as null, the int
 * fields as 0 and IsCollection as false. The public static changeQuickRedirect field is the hook
 * the Robust hot-patch library looks at, but no method in this class consults it.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class Mall {

	public static ChangeQuickRedirect changeQuickRedirect;
	private String BusinessName;
	/**
	 * Id is a String here, while Store keeps its Id as an int, so values cannot be passed between
	 * the two without conversion.
	 */
	private String Id;
	private String IdentityCode;
	private String RoughlyFh;
	private String Icon;
	/**
	 * Primitive, so unlike Store's boxed IsCollection it can never be null; its accessors are
	 * named isCollection and setCollection.
	 */
	private boolean IsCollection;
	private String LinkUrl;
	private int Status;
	private int SortNum;
	private String AppIcon;
	private String FirstCode;
	/**
	 * 商家的拼音首字母
	 */
	private String businessName_PY;
	/**
	 * Stored as given; no range or allowed values are checked.
	 */
	private int OpenAppType;

	public String getBusinessName() {
		return BusinessName;
	}

	public void setBusinessName(String businessName) {
		BusinessName = businessName;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getIdentityCode() {
		return IdentityCode;
	}

	public void setIdentityCode(String identityCode) {
		IdentityCode = identityCode;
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
		Icon = icon;
	}

	public boolean isCollection() {
		return IsCollection;
	}

	public void setCollection(boolean isCollection) {
		IsCollection = isCollection;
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

	public int getSortNum() {
		return SortNum;
	}

	public void setSortNum(int sortNum) {
		SortNum = sortNum;
	}

	public String getAppIcon() {
		return AppIcon;
	}

	public void setAppIcon(String appIcon) {
		AppIcon = appIcon;
	}

	public String getFirstCode() {
		return FirstCode;
	}

	public void setFirstCode(String firstCode) {
		FirstCode = firstCode;
	}

	public String getBusinessName_PY() {
		return businessName_PY;
	}

	public void setBusinessName_PY(String businessName_PY) {
		this.businessName_PY = businessName_PY;
	}

	public int getOpenAppType() {
		return OpenAppType;
	}

	public void setOpenAppType(int openAppType) {
		OpenAppType = openAppType;
	}

}
