package com.quasalia.ui.cxdetail.fragment;

import com.quasalia.ui.cxdetail.view.dialog.ProductFeedBackDialog;

/**
 * Forwards the feedback dialog's choice to the fragment, which maps it to a server type.
 */
class FeedBackTypeListener implements ProductFeedBackDialog.IProductFeedBackType{
    final PromotionDetailFragment fragment;

    FeedBackTypeListener(PromotionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFeedBackSelected(ProductFeedBackDialog.FeedBackType feedBackType) {
        fragment.postUserFeedBackInfo(feedBackType);
    }

}
