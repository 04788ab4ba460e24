/*
 * Runs toggleThumbsUp again with the owning listener's captured views and item, reverting that
 * like.
 */
package com.quasalia.ui.cxdetail.adapter;

class LikeRetryTask implements Runnable {
    final LikeResultListener owner;

    LikeRetryTask(LikeResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.toggleThumbsUp(owner.layout, owner.imageView, owner.textView, owner.position, owner.item);
    }
}
