/*
 * Adds two boolean flags and a list of MallGroup to a base class. The fully qualified name picks
 * com.talvotix.entity.BaseEntry over the same-package BaseEntry.
 */
package com.quasalia.entity;

import java.util.List;

public class MallList extends com.talvotix.entity.BaseEntry {

	/**
	 * 是否显示弹窗
	 */
	private boolean IsUseFhRelation;
	/**
	 * 是否显示绑定taobao对话框，false为不显示，true为显示
	 */
	private boolean IsBindTbId;

	private List<MallGroup> result;

	public List<MallGroup> getResult() {
		return result;
	}

	public void setResult(List<MallGroup> result) {
		this.result = result;

	}

	/**
	 * Boolean accessors drop the Is prefix: IsBindTbId is read by isBindTbId and IsUseFhRelation
	 * by isUseFhRelation. Both are false until set.
	 */
	public boolean isBindTbId() {
		return IsBindTbId;
	}

	public void setBindTbId(boolean bindTbId) {
		IsBindTbId = bindTbId;
	}

	public boolean isUseFhRelation() {
		return IsUseFhRelation;
	}

	public void setUseFhRelation(boolean useFhRelation) {
		IsUseFhRelation = useFhRelation;
	}

}
