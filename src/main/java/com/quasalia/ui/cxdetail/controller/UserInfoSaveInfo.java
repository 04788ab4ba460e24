/*
 * Process-wide holder for the last PromotionCommentData passed to setCommentData;
 * CommentItemFactory reads it for the author of a newly posted comment or reply. It is null until
 * first set.
 */
package com.quasalia.ui.cxdetail.controller;

import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentData;

public class UserInfoSaveInfo {

    public static UserInfoSaveInfo getInstance(){
        return   SingletonEnum.INSTANCE.info;
    }


    private UserInfoSaveInfo(){}


    /**
     * The enum constant is built once by the JVM, which gives the single instance.
     */
    enum SingletonEnum{
        INSTANCE;
        private final UserInfoSaveInfo info;
        private SingletonEnum(){
            info = new UserInfoSaveInfo();
        }
    }

    private PromotionCommentData commentData;


    public PromotionCommentData getCommentData() {
        return commentData;
    }

    public void setCommentData(PromotionCommentData commentData) {
        this.commentData = commentData;
    }
}
