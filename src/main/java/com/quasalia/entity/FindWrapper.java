/*
 * Extends BaseEntry with a single result field holding the FindDetail payload, which is stored and
 * returned unchanged.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 *         发现实体
 */
public class FindWrapper extends BaseEntry {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**结果****/
	private FindDetail result;

	public FindDetail getResult() {
		return result;
	}

	public void setResult(FindDetail result) {
		this.result = result;
	}
}
