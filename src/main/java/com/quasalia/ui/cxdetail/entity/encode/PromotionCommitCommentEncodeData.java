/*
 * Collects the parameters for posting a comment or reply: the promotion, mall and product ids, a
 * target type, the text, and three int ids that name which comment or floor is answered. Unlike
 * the feedback and worth request classes in this package, it does not extend BaseRequestData.
 */
package com.quasalia.ui.cxdetail.entity.encode;

import android.support.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming the class and its members, so field names
 * such as CommentContent stay as written for anything that reads them reflectively.
 */
@Keep
public class PromotionCommitCommentEncodeData {
    /**
     * Public constant for other code; nothing in this class reads it.
     */
    public static final String KEY = "TmtVeU1UUTRRak5FTmtVMlEwTkRSa1ZGTmpKQ01EWkZSRGhDTVVWQlJEUT0=";

    //促销ID
    private int PromotionId;
    //商品mallId
    private String BelongMall;
    //商品ID
    private String MallProductID;
    //目标类型
    private int TargetType;
    //发表的评论内容
    private String CommentContent;
    //回复的评论Id
    private int ReplyCommentId;
    //回复楼层id
    private int BelongCommentId;
    //回复更多楼层的commentId
    private int PromotionCommentId;

    public int getBelongCommentId() {
        return BelongCommentId;
    }

    public String getBelongMall() {
        return BelongMall;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public String getMallProductID() {
        return MallProductID;
    }

    public int getPromotionCommentId() {
        return PromotionCommentId;
    }

    public int getPromotionId() {
        return PromotionId;
    }

    /**
     * ReplyCommentId, BelongCommentId and PromotionCommentId each default to 0 when their setters
     * are not called.
     */
    public int getReplyCommentId() {
        return ReplyCommentId;
    }

    public int getTargetType() {
        return TargetType;
    }

    public void setBelongCommentId(int belongCommentId) {
        BelongCommentId = belongCommentId;
    }

    public void setBelongMall(String belongMall) {
        BelongMall = belongMall;
    }

    public void setCommentContent(String commentContent) {
        CommentContent = commentContent;
    }

    public void setMallProductID(String mallProductID) {
        MallProductID = mallProductID;
    }

    public void setPromotionCommentId(int promotionCommentId) {
        PromotionCommentId = promotionCommentId;
    }

    public void setPromotionId(int promotionId) {
        PromotionId = promotionId;
    }

    public void setReplyCommentId(int replyCommentId) {
        ReplyCommentId = replyCommentId;
    }

    public void setTargetType(int targetType) {
        TargetType = targetType;
    }
}
