package com.quasalia.ui.cxdetail.adapter;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;
import com.quasalia.ui.cxdetail.listener.IUserClickLikeResultListener;

/**
 * Keeps the views, position and item from the moment of the tap. A failed request can then be
 * reverted on those same objects.
 */
class LikeResultListener implements IUserClickLikeResultListener {

    final PromotionDetailCommentAdapter adapter;
    final LinearLayout layout;
    final ImageView icon;
    final TextView countView;
    final int position;
    final PromotionCommentItem item;

    LikeResultListener(PromotionDetailCommentAdapter adapter,
                       LinearLayout layout,
                       ImageView icon,
                       TextView countView,
                       int position,
                       PromotionCommentItem item) {
        this.adapter = adapter;
        this.layout = layout;
        this.icon = icon;
        this.countView = countView;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onLikeResult(boolean isSuccess) {
        // Success needs no action because the UI was already updated. Failure toggles back after
        // 500ms.
        if (!isSuccess) {
            new Handler().postDelayed(new LikeRetryTask(this), 500);
        }
    }

}
