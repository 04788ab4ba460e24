/*
 * Carries a product's status codes and current prices as plain mutable fields with no checks
 * between them, so nothing here keeps NowPrice at or below NowMaxPrice.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class ProductStatus {

	public static ChangeQuickRedirect changeQuickRedirect;
	private int Status;
	private int StatusExt;
	/**
	 * YongjinRate is kept as text while both prices are doubles, so any arithmetic on it needs
	 * parsing first.
	 */
	private String YongjinRate;
	private double NowMaxPrice;
	private double NowPrice;

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getStatusExt() {
		return StatusExt;
	}

	public void setStatusExt(int statusExt) {
		StatusExt = statusExt;
	}

	public String getYongjinRate() {
		return YongjinRate;
	}

	public void setYongjinRate(String yongjinRate) {
		YongjinRate = yongjinRate;
	}

	public double getNowMaxPrice() {
		return NowMaxPrice;
	}

	public void setNowMaxPrice(double nowMaxPrice) {
		NowMaxPrice = nowMaxPrice;
	}

	public double getNowPrice() {
		return NowPrice;
	}

	public void setNowPrice(double nowPrice) {
		NowPrice = nowPrice;
	}

}
