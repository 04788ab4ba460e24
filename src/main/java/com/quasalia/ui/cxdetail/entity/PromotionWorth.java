/*
 * Serializable holder for worth and unworth counts and a selection value, each an int that is 0
 * until set, exposed through getters and setters.
 */
package com.quasalia.ui.cxdetail.entity;

import java.io.Serializable;

public class PromotionWorth implements Serializable {
	private static final long serialVersionUID = 3509280953076308700L;
	/**
	 * The field is spelled Unworth while its accessors say UnWorth, so reflection-based mapping
	 * goes by the field's spelling.
	 */
	private int UnworthCount;
	private int WorthCount;
	private int WorthSelect;

	public int getUnWorthCount() {
		return UnworthCount;
	}

	public int getWorthCount() {
		return WorthCount;
	}

	public int getWorthSelect() {
		return WorthSelect;
	}

	public void setUnWorthCount(int unWorthCount) {
		UnworthCount = unWorthCount;
	}

	public void setWorthCount(int worthCount) {
		WorthCount = worthCount;
	}

	public void setWorthSelect(int worthSelect) {
		WorthSelect = worthSelect;
	}
}
