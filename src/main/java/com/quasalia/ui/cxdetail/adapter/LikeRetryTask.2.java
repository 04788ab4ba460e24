package com.quasalia.ui.cxdetail.adapter;

import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;

/**
 * Undoes an optimistic like by toggling the same item again.
 */
class LikeRetryTask implements Runnable {

    final LikeResultListener owner;

    LikeRetryTask(LikeResultListener likeResultListener) {
        this.owner = likeResultListener;
    }

    @Override
    public void run() {
        PromotionCommentItem commentItem = owner.item;
        owner.adapter.toggleLike(owner.layout, owner.icon, owner.countView, owner.position, commentItem);
    }

}
