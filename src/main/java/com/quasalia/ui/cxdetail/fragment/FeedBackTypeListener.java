/*
 * Callback handed to the feedback dialog. When the user picks a feedback type, it passes the
 * choice to the fragment's postUserFeedBackInfo, which maps and reports it.
 */
package com.quasalia.ui.cxdetail.fragment;

import com.quasalia.ui.cxdetail.view.dialog.ProductFeedBackDialog;

class FeedBackTypeListener implements ProductFeedBackDialog.IProductFeedBackType {
    final PromotionDetailCommentFragment fragment;

    FeedBackTypeListener(PromotionDetailCommentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFeedBackSelected(ProductFeedBackDialog.FeedBackType feedBackType) {
        fragment.postUserFeedBackInfo(feedBackType);
    }

}
