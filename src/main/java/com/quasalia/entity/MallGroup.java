/*
 * Pairs a FirstCode string with the list of Mall entries grouped under it; both stay null until
 * set.
 */
package com.quasalia.entity;

import com.talvotix.entity.Mall;

import java.util.List;

public class MallGroup {
	/**
	 *首字母
	 */
	private String FirstCode;

	/**
	 *	商家信息
	 */
	private List<Mall> Data;

	public List<Mall> getData() {
		return Data;
	}

	public void setData(List<Mall> data) {
		Data = data;
	}

	public String getFirstCode() {
		return FirstCode;
	}

	public void setFirstCode(String firstCode) {
		FirstCode = firstCode;
	}
}
