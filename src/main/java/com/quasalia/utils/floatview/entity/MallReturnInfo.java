/*
 * Response wrapper extending BaseEntry whose data field holds a list of MallReturnEntity rows. The
 * list is null until set and may be empty.
 */
package com.quasalia.utils.floatview.entity;

import android.support.annotation.Keep;

import com.quasalia.entity.BaseEntry;

import java.util.List;

// 返利详情实体
@Keep
public class MallReturnInfo extends BaseEntry {
	private List<MallReturnEntity> data ;

	public List<MallReturnEntity> getData() {
		return data;
	}

	public void setData(List<MallReturnEntity> data) {
		this.data = data;
	}


}
