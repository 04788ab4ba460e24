/*
 * Response wrapper on BaseEntry that carries one PromotionEntity result and a separate isBindTbId
 * flag.
 */
package com.quasalia.ui.cxdetail.entity;

import com.talvotix.entity.BaseEntry;

public class PromotionDetail extends BaseEntry {
	private PromotionEntity result;

    /**
     * Independent of the public isBindTbId field on PromotionEntity; setting one never changes the
     * other.
     */
    private boolean isBindTbId;

	public PromotionEntity getResult() {
		return result;
	}

	public boolean isBindTbId() {
	    return isBindTbId;
    }

    public void setBindTbId(boolean bindTbId) {
        isBindTbId = bindTbId;
    }

	public void setResult(PromotionEntity result) {
		this.result = result;
	}
}
