/*
 * Response wrapper on BaseEntry whose only result is a PromotionDetailV2Root holding the detail,
 * comment and shop parts.
 */
package com.quasalia.ui.cxdetail.entity;

import com.talvotix.entity.BaseEntry;

public class PromotionDetailV2 extends BaseEntry {
    private PromotionDetailV2Root result;

    public PromotionDetailV2Root getResult() {
        return result;
    }

    public void setResult(PromotionDetailV2Root result) {
        this.result = result;
    }
}
