/*
 * Extends BaseEntry with a shopping-guide payload: ad modules, a goods list, a page count, a key
 * and three boolean user flags. The boolean accessors drop the Is prefix of their fields; for
 * example, isSuperUser reads IsSuperUser and setUseFhRelation writes IsUseFhRelation. As a result,
 * field-name mapping and bean-style property names differ.
 */
package com.quasalia.entity;

import com.braribex.entity.AdModule;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * * 新增淘宝京东导购的数据实体类
 */
public class HyBridInfo extends BaseEntry implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 序列号
	 */
	private static final long serialVersionUID = -5930333602940132305L;

	private boolean IsSuperUser;
	private boolean IsUseFhRelation;
	private int PageCount;

	/**
	 * 广告位的信息
	 */
	private List<AdModule> Advertisement;

	/**
	 * 商品列表
	 */
	private ArrayList<HyBridRecommand> CateGoryGoods;

	private String key;

	/**
	 * 是不是绑定taobaoId用户
	 */
	private boolean IsBindTbId;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Returns the stored ArrayList itself, so a caller that adds or removes goods changes this
	 * object's list.
	 */
	public ArrayList<HyBridRecommand> getCateGoryGoods() {
		return CateGoryGoods;
	}

	public void setCateGoryGoods(ArrayList<HyBridRecommand> cateGoryGoods) {
		CateGoryGoods = cateGoryGoods;
	}

	public List<AdModule> getAdvertisement() {
		return Advertisement;
	}

	public void setAdvertisement(List<AdModule> advertising) {
		this.Advertisement = advertising;
	}

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}

	public boolean isUseFhRelation() {
		return IsUseFhRelation;
	}

	public void setUseFhRelation(boolean isUseFhRelation) {
		IsUseFhRelation = isUseFhRelation;
	}

	public boolean isSuperUser() {
		return IsSuperUser;
	}

	public void setSuperUser(boolean isSuperUser) {
		IsSuperUser = isSuperUser;
	}

	public boolean isBindTbId() {
		return IsBindTbId;
	}

	public void setBindTbId(boolean isBindTbId) {
		IsBindTbId = isBindTbId;
	}
}
