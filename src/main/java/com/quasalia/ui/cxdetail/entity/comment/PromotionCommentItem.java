/*
 * Describes one comment, and through ReplyList, which holds items of this same type, its replies,
 * so comments nest into a tree whose depth nothing here limits. Alongside text, author, like state
 * and time it carries a PromotionEntity and an int view type, so one list can mix comment rows
 * with other row kinds. Every field starts at its Java default (null, 0, false) and is filled only
 * through its setter.
 */
package com.quasalia.ui.cxdetail.entity.comment;

import com.quasalia.ui.cxdetail.entity.PromotionEntity;

import java.io.Serializable;
import java.util.List;

public class PromotionCommentItem implements Serializable {

    /**
     * Fixed serial id; changing it breaks reading earlier serialized items.
     */
    private static final long serialVersionUID = -7914318293646451305L;

    //评论内容
    private String CommentContent;
    //赞数
    private int ThumbsUpCount;
    //当前用户是否已赞
    private boolean IsThumbsUp;
    //评论Id
    private int CommentId;
    //时间text
    private String TimeText;
    //时间戳
    private long TimeTicks;
    //评论人信息
    private PromotionCommentUserInfoBean UserInfo;
    //回复列表
    private List<PromotionCommentItem> ReplyList;
    //更多回复的数量 还有多少条回复未加载
    private int MoreReplyCount;
    //当前评论楼中楼的message标识
    private int BelongCommentId;
    //当前总数
    private int Count;
    //原促销属性
    private PromotionEntity promotionEntity;
    // recyclerview adapter的标识
    private int viewType;

    public int getBelongCommentId() {
        return BelongCommentId;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public int getCommentId() {
        return CommentId;
    }

    public int getCount() {
        return Count;
    }

    /**
     * Kept apart from ReplyList, and nothing here ties it to that list's size, so after more
     * replies are loaded the caller must lower it itself.
     */
    public int getMoreReplyCount() {
        return MoreReplyCount;
    }

    public PromotionEntity getPromotionEntity() {
        return promotionEntity;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through either reference are shared;
     * it is null when never set, so check before iterating.
     */
    public List<PromotionCommentItem> getReplyList() {
        return ReplyList;
    }

    public int getThumbsUpCount() {
        return ThumbsUpCount;
    }

    public String getTimeText() {
        return TimeText;
    }

    public long getTimeTicks() {
        return TimeTicks;
    }

    public PromotionCommentUserInfoBean getUserInfo() {
        return UserInfo;
    }

    /**
     * The flag and the count are separate fields with no link, so toggling a like means calling
     * both setThumbsUp and setThumbsUpCount; for example 5 likes with false becomes 6 with true.
     */
    public boolean isThumbsUp() {
        return IsThumbsUp;
    }

    public int getViewType() {
        return viewType;
    }

    public void setBelongCommentId(int belongCommentId) {
        BelongCommentId = belongCommentId;
    }

    public void setCommentContent(String commentContent) {
        CommentContent = commentContent;
    }

    public void setCommentId(int commentId) {
        CommentId = commentId;
    }

    public void setCount(int count) {
        Count = count;
    }

    public void setMoreReplyCount(int moreReplyCount) {
        MoreReplyCount = moreReplyCount;
    }

    public void setPromotionEntity(PromotionEntity promotionEntity) {
        this.promotionEntity = promotionEntity;
    }

    public void setReplyList(List<PromotionCommentItem> replyList) {
        ReplyList = replyList;
    }

    public void setThumbsUp(boolean thumbsUp) {
        IsThumbsUp = thumbsUp;
    }

    public void setThumbsUpCount(int thumbsUpCount) {
        ThumbsUpCount = thumbsUpCount;
    }

    public void setTimeText(String timeText) {
        TimeText = timeText;
    }

    public void setTimeTicks(long timeTicks) {
        TimeTicks = timeTicks;
    }

    public void setUserInfo(PromotionCommentUserInfoBean userInfo) {
        UserInfo = userInfo;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
