/*
 * Response wrapper extending BaseEntry that adds one MallEntity data field, null until set.
 */
package com.quasalia.utils.floatview.entity;

import android.support.annotation.Keep;

import com.quasalia.entity.BaseEntry;

// 返回的JSON信息
@Keep
public class MallRecordInfo extends BaseEntry {
	private MallEntity data;

	public MallEntity getData() {
		return data;
	}

	public void setData(MallEntity data) {
		this.data = data;
	}
	 
}
