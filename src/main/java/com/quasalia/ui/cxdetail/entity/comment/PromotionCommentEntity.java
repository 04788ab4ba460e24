/*
 * Extends BaseEntry with one data field holding the comment payload; getData returns null until
 * setData is called.
 */
package com.quasalia.ui.cxdetail.entity.comment;

import com.quasalia.entity.BaseEntry;

public class PromotionCommentEntity extends BaseEntry {

    private PromotionCommentData data;

    public PromotionCommentData getData() {
        return data;
    }

    public void setData(PromotionCommentData data) {
        this.data = data;
    }


}
