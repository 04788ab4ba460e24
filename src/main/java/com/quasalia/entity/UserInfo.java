/*
 * Holds one user's profile and account balances as a Serializable bean that ORMLite can store.
 * Only UserId, the key, and the two JSON string fields carry @DatabaseField, so ORMLite persists
 * just those three columns. The other values, including the two tab lists, exist only in memory or
 * in Java serialization. Each list has a matching JSON string field, and nothing here converts
 * between them, so whoever saves or loads the object must keep each pair in step.
 */
package com.quasalia.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

	/**
	 * Java serialization checks this value when reading a stored instance back, so changing it
	 * makes earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = 4451692660697616168L;

	/**
	 * This is the primary key column, so UserId must be unique among stored users.
	 */
	@DatabaseField(id = true)
	private String UserId;
	private String UserName;
	private String PhoneNo;
	private double FanFbiOfTaobao;
	private double FanCashOfMall;
	private int FanCreditsOfMall;
	private double FanAllMoney;
	private String UserNick;
	private double SavedMountCount;
	private double UncheckMoney;
	private List<MyCommonTab> MyCommonTabs;
	@DatabaseField
	private String MyCommonTabsJson;
	private List<MyTab> MyTabs;
	@DatabaseField
	private String MyTabsJson;
	private double JinBi;	//金币数量
	private String Unid;
	
	public String getUserId() {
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

	public String getPhoneNo() {
		return PhoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		PhoneNo = phoneNo;
	}

	public double getFanFbiOfTaobao() {
		return FanFbiOfTaobao;
	}

	/**
	 * This setter takes an int although the field is a double, so values set here are always whole
	 * numbers; setFanCashOfMall behaves the same way.
	 */
	public void setFanFbiOfTaobao(int fanFbiOfTaobao) {
		FanFbiOfTaobao = fanFbiOfTaobao;
	}

	public double getFanCashOfMall() {
		return FanCashOfMall;
	}

	public void setFanCashOfMall(int fanCashOfMall) {
		FanCashOfMall = fanCashOfMall;
	}

	public int getFanCreditsOfMall() {
		return FanCreditsOfMall;
	}

	public void setFanCreditsOfMall(int fanCreditsOfMall) {
		FanCreditsOfMall = fanCreditsOfMall;
	}

	public double getFanAllMoney() {
		return FanAllMoney;
	}

	public void setFanAllMoney(double fanAllMoney) {
		FanAllMoney = fanAllMoney;
	}

	public String getUserNick() {
		return UserNick;
	}

	public void setUserNick(String userNick) {
		UserNick = userNick;
	}

	public double getSavedMountCount() {
		return SavedMountCount;
	}

	public void setSavedMountCount(double savedMountCount) {
		SavedMountCount = savedMountCount;
	}

	public double getUncheckMoney() {
		return UncheckMoney;
	}

	public void setUncheckMoney(double uncheckMoney) {
		UncheckMoney = uncheckMoney;
	}

	public String getUnid() {
		return Unid;
	}

	public void setUnid(String unid) {
		Unid = unid;
	}

	public List<MyTab> getMyTabs() {
		return MyTabs;
	}

	public void setMyTabs(List<MyTab> myTabs) {
		MyTabs = myTabs;
	}

	public List<MyCommonTab> getMyCommonTabs() {
		return MyCommonTabs;
	}

	public void setMyCommonTabs(List<MyCommonTab> myCommonTabs) {
		MyCommonTabs = myCommonTabs;
	}

	public String getMyCommonTabsJson() {
		return MyCommonTabsJson;
	}

	public void setMyCommonTabsJson(String myCommonTabsJson) {
		MyCommonTabsJson = myCommonTabsJson;
	}

	public String getMyTabsJson() {
		return MyTabsJson;
	}

	public void setMyTabsJson(String myTabsJson) {
		MyTabsJson = myTabsJson;
	}

	/** 1 while the server is under maintenance, with its notice page. */
	private int MaintenanceStatus;
	/**
	 * MaintenanceStatus and this URL have getters but no setters, so from outside this class only
	 * tools that write fields directly, such as deserializers, can fill them.
	 */
	private String MaintenanceUrl;

	public int getMaintenanceStatus() {
		return MaintenanceStatus;
	}

	public String getMaintenanceUrl() {
		return MaintenanceUrl;
	}

	public double getJinBi() {
		return JinBi;
	}

	public void setJinBi(double jinBi) {
		JinBi = jinBi;
	}
}
