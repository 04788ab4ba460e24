/*
 * Pairs a comment item with the view type its row uses.
 */
package com.quasalia.ui.cxdetail.comment;

import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;

/**
 * 评论数据的包装类，附带视图类型
 */
public class CommentViewWrapper {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_REPLY = 2;
    public static final int TYPE_MORE = 3;

    public int viewType = 1;
    public PromotionCommentItem item;

    public CommentViewWrapper(int viewType, PromotionCommentItem item){
        this.viewType = viewType;
        this.item = item;
    }

    /**
     * Leaves viewType at its default of 1, TYPE_HEADER.
     */
    public CommentViewWrapper(PromotionCommentItem item){
        this.item = item;
    }
}
