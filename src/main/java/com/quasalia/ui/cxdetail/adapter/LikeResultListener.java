/*
 * Holds the views, position and comment item of one like request. When that request reports
 * failure, it schedules a LikeRetryTask 500 ms later. The task calls
 * PromotionDetailAdapter.toggleThumbsUp a second time, which flips the item's like state and views
 * back and so undoes the change made before the request.
 */
package com.quasalia.ui.cxdetail.adapter;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;
import com.quasalia.ui.cxdetail.listener.IUserClickLikeResultListener;

class LikeResultListener implements IUserClickLikeResultListener {

    final PromotionDetailAdapter adapter;
    final LinearLayout layout;
    final ImageView imageView;
    final TextView textView;
    final int position;
    final PromotionCommentItem item;

    LikeResultListener(PromotionDetailAdapter adapter, LinearLayout layout, ImageView imageView, TextView textView, int position, PromotionCommentItem item) {
        this.adapter = adapter;
        this.layout = layout;
        this.imageView = imageView;
        this.textView = textView;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onLikeResult(boolean isLikeSuccess) {
        if (!isLikeSuccess) {
            // The no-argument Handler posts to the looper of the thread that delivers the result;
            // a successful result changes nothing.
            new Handler().postDelayed(new LikeRetryTask(this), 500);
        }
    }
}
