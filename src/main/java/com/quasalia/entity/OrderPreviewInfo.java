/*
 * Extends BaseEntry with an ArrayList of OrderPreviewEntity. The Serializable ArrayList and its
 * Serializable elements let the whole list go through Java serialization.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description 交易列表预览页信息实体
 */
public class OrderPreviewInfo extends BaseEntry implements Serializable {

	private static final long serialVersionUID = -3097810336834313510L;

	private ArrayList<OrderPreviewEntity> data;

	public void setData(ArrayList<OrderPreviewEntity> data) {
		this.data = data;
	}

	public ArrayList<OrderPreviewEntity> getData() {
		return data;
	}
}
