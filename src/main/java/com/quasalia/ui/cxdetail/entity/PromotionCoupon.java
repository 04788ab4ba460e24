/*
 * Extends Recommand with an int jump mode for the coupon and a URL, both held as plain fields with
 * accessors.
 */
package com.quasalia.ui.cxdetail.entity;

import com.quasalia.entity.Recommand;

public class PromotionCoupon extends Recommand {
	//优惠券跳转类型
	private int ModeType;
	private String Url;

	public int getModeType() {
		return ModeType;
	}

	public String getUrl() {
		return Url;
	}

	public void setModeType(int modeType) {
		ModeType = modeType;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
