/*
 * Carries one response's comment data: the comment list, a total count, the current user's info
 * and a flag for showing comments. PromotionCommentEntity holds it as its data field.
 */
package com.quasalia.ui.cxdetail.entity.comment;

import java.io.Serializable;
import java.util.List;

/**
 * 返回实体数据
 */
public class PromotionCommentData implements Serializable {

    /**
     * Fixed so serialized instances stay readable after the class changes; altering it makes
     * earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -6286276425265291835L;

    //评论列表
    private List<PromotionCommentItem> CommentList;
    //评论总数
    private int Count;
    //当前用户信息
    private PromotionCommentUserInfoBean UserInfo;
    //是否打开了评论功能
    private boolean IsShowComment;

    public List<PromotionCommentItem> getCommentList() {
        return CommentList;
    }

    public int getCount() {
        return Count;
    }

    public PromotionCommentUserInfoBean getUserInfo() {
        return UserInfo;
    }

    /**
     * False unless setShowComment(true) has run, since the field has no initializer.
     */
    public boolean isShowComment() {
        return IsShowComment;
    }

    public void setCommentList(List<PromotionCommentItem> commentList) {
        CommentList = commentList;
    }

    public void setCount(int count) {
        Count = count;
    }

    public void setShowComment(boolean showComment) {
        IsShowComment = showComment;
    }

    public void setUserInfo(PromotionCommentUserInfoBean userInfo) {
        UserInfo = userInfo;
    }
}
