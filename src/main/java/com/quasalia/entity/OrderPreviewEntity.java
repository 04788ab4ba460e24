/*
 * Holds one preview row as ten Serializable fields, nine strings and the int StatusIconType.
 * Setters are grouped ahead of getters, and neither holds any logic.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * Description 单个订单预览条目实体
 */
public class OrderPreviewEntity implements Serializable {

	private static final long serialVersionUID = -3076849394984188540L;
	/**
	 * ImgUrl :
	 * NTD : 2.25
	 * StatusDesc : 已付款
	 * StatusIconType : 0
	 * SubTradeNTD : 27
	 * TimeDesc : 购物日期
	 * Title : 韩国JM俏爱卡正品夏季雪纺上衣女夏薄 黑色 one size
	 * Type : 淘宝
	 * UpdateTime : 2015-09-29 23:15:45
	 * Url :
	 */

	private String ImgUrl;
	/**
	 * NTD and SubTradeNTD are strings even though they hold amounts. Any arithmetic needs the
	 * caller to parse them and handle null or non-numeric text.
	 */
	private String NTD;
	private String StatusDesc;
	/**
	 * StatusIconType is an int that is stored unchecked; what each value means is decided outside
	 * this class.
	 */
	private int StatusIconType;
	private String SubTradeNTD;
	private String TimeDesc;
	private String Title;
	private String Type;
	/**
	 * UpdateTime is kept as text with no date parsing, so its format is whatever the setter
	 * received.
	 */
	private String UpdateTime;
	private String Url;

	public void setImgUrl(String ImgUrl) {
		this.ImgUrl = ImgUrl;
	}

	public void setNTD(String NTD) {
		this.NTD = NTD;
	}

	public void setStatusDesc(String StatusDesc) {
		this.StatusDesc = StatusDesc;
	}

	public void setStatusIconType(int StatusIconType) {
		this.StatusIconType = StatusIconType;
	}

	public void setSubTradeNTD(String SubTradeNTD) {
		this.SubTradeNTD = SubTradeNTD;
	}

	public void setTimeDesc(String TimeDesc) {
		this.TimeDesc = TimeDesc;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public void setType(String Type) {
		this.Type = Type;
	}

	public void setUpdateTime(String UpdateTime) {
		this.UpdateTime = UpdateTime;
	}

	public void setUrl(String Url) {
		this.Url = Url;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public String getNTD() {
		return NTD;
	}

	public String getStatusDesc() {
		return StatusDesc;
	}

	public int getStatusIconType() {
		return StatusIconType;
	}

	public String getSubTradeNTD() {
		return SubTradeNTD;
	}

	public String getTimeDesc() {
		return TimeDesc;
	}

	public String getTitle() {
		return Title;
	}

	public String getType() {
		return Type;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public String getUrl() {
		return Url;
	}

}
