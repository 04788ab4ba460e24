/*
 * Turns comment data into flat lists of PromotionCommentItem rows tagged with a view type: 1 for
 * the promotion, 2 for the user info, 3 for a comment row and 4 for rows built in reply form.
 * flattenReplies and copyCommentList read the comment list from PromotionCommentData.
 * buildNewComment and buildReplyComment build rows for text the user just posted, taking the
 * author from the UserInfoSaveInfo cache and the id and time from the commit result. Each builder
 * returns a new list. The two list readers return null, not an empty list, when there is nothing
 * to read.
 */
package com.quasalia.ui.cxdetail.controller;

import com.quasalia.ui.cxdetail.entity.PromotionEntity;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentData;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentUserInfoBean;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommitCommentResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券评论的实体类工厂
 */
public class CommentItemFactory {
    /**
     * The instance is created on the first getInstance call and once only.
     */
    private static class SingletonHolder{
        private static final CommentItemFactory instance = new CommentItemFactory();
    }

    public static CommentItemFactory getInstance(){
        return SingletonHolder.instance;
    }

    private CommentItemFactory(){}

    /**
     * 分离视图的评论用户信息视图
     * @param commentData
     */
    public List<PromotionCommentItem> buildUserInfoItem(PromotionCommentData commentData){
        List<PromotionCommentItem> resultData = new ArrayList<>();
        PromotionCommentUserInfoBean userInfo = commentData.getUserInfo();
        PromotionCommentItem userCommentItem = new PromotionCommentItem();
        userCommentItem.setUserInfo(userInfo);
        userCommentItem.setCount(commentData.getCount());
        userCommentItem.setViewType(2);
        resultData.add(userCommentItem);
        return resultData;
    }

    /**
     * 将PromotionEntity包装成列表项
     */
    public List<PromotionCommentItem> buildPromotionItem(PromotionEntity promotionEntity){
        List<PromotionCommentItem> resultData = new ArrayList<>();
        PromotionCommentItem promotionCommentItem = new PromotionCommentItem();
        promotionCommentItem.setPromotionEntity(promotionEntity);
        promotionCommentItem.setViewType(1);
        resultData.add(promotionCommentItem);
        return resultData;
    }

    /**
     * Lists each comment followed by its replies. Example: comment A with replies a1 and a2, then
     * B with none, gives [A, a1, a2, B] with view types 3, 4, 4, 3. Null comments and null replies
     * are skipped, and a null or empty comment list returns null.
     */
    public List<PromotionCommentItem> flattenReplies(PromotionCommentData commentData){
        List<PromotionCommentItem> resultData = new ArrayList<>();
        List<PromotionCommentItem> commentList = commentData.getCommentList();
        if (commentList != null && !commentList.isEmpty()){
                for (PromotionCommentItem commentItem : commentList) {
                    if (commentItem == null) continue;
                    // The comment object from commentData itself is retagged and added, so its
                    // view type changes in the source data too.
                    commentItem.setViewType(3);
                    resultData.add(commentItem);
                    List<PromotionCommentItem> replyList = commentItem.getReplyList();
                    if (replyList != null && !replyList.isEmpty()){
                        for (PromotionCommentItem replyItem : replyList) {
                            if (replyItem == null) continue;
                            //回复列表
                            PromotionCommentItem replyViewItem = new PromotionCommentItem();
                            replyViewItem.setViewType(4);
                            replyViewItem.setReplyList(replyItem.getReplyList());
                            replyViewItem.setCommentId(replyItem.getCommentId());
                            replyViewItem.setBelongCommentId(replyItem.getBelongCommentId());
                            replyViewItem.setUserInfo(replyItem.getUserInfo());
                            replyViewItem.setTimeText(replyItem.getTimeText());
                            replyViewItem.setCommentContent(replyItem.getCommentContent());
                            replyViewItem.setTimeTicks(replyItem.getTimeTicks());
                            replyViewItem.setThumbsUpCount(replyItem.getThumbsUpCount());
                            replyViewItem.setThumbsUp(replyItem.isThumbsUp());
                            // Every reply row of one comment carries the parent comment's
                            // more-reply count, not a value of its own.
                            replyViewItem.setMoreReplyCount(commentItem.getMoreReplyCount());
                            resultData.add(replyViewItem);
                        }
                    }
                }
                return resultData;
        }
        return null;
    }

    /**
     * 从原来的Commentdata数据中拷贝出comment
     * @return 拷贝出的commentlist
     */
    public  List<PromotionCommentItem> copyCommentList(PromotionCommentData commentData){
        List<PromotionCommentItem> resultData = new ArrayList<>();
        List<PromotionCommentItem> commentList = commentData.getCommentList();
        if (commentList != null && !commentList.isEmpty()){
            for (PromotionCommentItem commentItem : commentList) {
                if (commentItem == null) continue;
                PromotionCommentItem replyViewItem = new PromotionCommentItem();
                replyViewItem.setViewType(4);
                replyViewItem.setReplyList(commentItem.getReplyList());
                replyViewItem.setMoreReplyCount(commentItem.getMoreReplyCount());
                replyViewItem.setCommentId(commentItem.getCommentId());
                replyViewItem.setBelongCommentId(commentItem.getBelongCommentId());
                replyViewItem.setUserInfo(commentItem.getUserInfo());
                replyViewItem.setTimeText(commentItem.getTimeText());
                replyViewItem.setCommentContent(commentItem.getCommentContent());
                replyViewItem.setTimeTicks(commentItem.getTimeTicks());
                replyViewItem.setThumbsUpCount(commentItem.getThumbsUpCount());
                replyViewItem.setThumbsUp(commentItem.isThumbsUp());
                resultData.add(replyViewItem);
            }
            return resultData;
        }
        return null;
    }

    /**
     * 评论的回复构建
     */
    public List<PromotionCommentItem> buildReplyComment(String replyContent, boolean isReplyToChild, PromotionCommentItem parentViewItem, PromotionCommitCommentResult commitCommentResult){
        List<PromotionCommentItem> resultData = new ArrayList<>();
        PromotionCommentItem promotionCommentItem = new PromotionCommentItem();
        PromotionCommentUserInfoBean commentUserInfoBean = new PromotionCommentUserInfoBean();
        PromotionCommentData cachedCommentData = UserInfoSaveInfo.getInstance().getCommentData();
        // Without cached comment data or user info, the author's picture, nickname and title stay
        // unset.
        if (cachedCommentData != null){
            PromotionCommentUserInfoBean tmpluserInfoBean = cachedCommentData.getUserInfo();
            if (tmpluserInfoBean != null){
                String headPic = tmpluserInfoBean.getHeadPic();
                String nickName = tmpluserInfoBean.getNickName();
                String nickNameTitle = tmpluserInfoBean.getNickNameTitle();
                commentUserInfoBean.setNickName(nickName);
                commentUserInfoBean.setNickNameTitle(nickNameTitle);
                commentUserInfoBean.setHeadPic(headPic);
            }
        }
        if (!isReplyToChild && parentViewItem != null){
            PromotionCommentUserInfoBean parentInfoBean = parentViewItem.getUserInfo();
            if (parentInfoBean != null){
                String nickName = parentInfoBean.getNickName();
                String nickNameTitle = parentInfoBean.getNickNameTitle();
                commentUserInfoBean.setReplyNickName(nickName);
                commentUserInfoBean.setReplyNickNameTitle(nickNameTitle);
            }
        }

        promotionCommentItem.setUserInfo(commentUserInfoBean);
        // The time text is a fixed label meaning "just now"; the exact time comes from the commit
        // result's timeTicks.
        promotionCommentItem.setTimeText("刚刚");
        promotionCommentItem.setCommentContent(replyContent);
        promotionCommentItem.setTimeTicks(commitCommentResult.getTimeTicks());
        promotionCommentItem.setCommentId(commitCommentResult.getCommentId());
        if (isReplyToChild){
            promotionCommentItem.setBelongCommentId(parentViewItem.getCommentId());
        }else{
            promotionCommentItem.setBelongCommentId(parentViewItem.getBelongCommentId());
        }
        promotionCommentItem.setThumbsUpCount(0);
        promotionCommentItem.setThumbsUp(false);
        promotionCommentItem.setViewType(4);
        resultData.add(promotionCommentItem);
        return resultData;
    }

    /**
     * 评论的新增
     */
    public List<PromotionCommentItem> buildNewComment(String commentContent, PromotionCommitCommentResult commitCommentResult) {
        List<PromotionCommentItem> resultData = new ArrayList<>();
        PromotionCommentItem promotionCommentItem = new PromotionCommentItem();
        PromotionCommentUserInfoBean commentUserInfoBean = new PromotionCommentUserInfoBean();
        String headPic = "";
        String nickName = "";
        String nickNameTitle = "";
        PromotionCommentData cachedCommentData = UserInfoSaveInfo.getInstance().getCommentData();
        if (cachedCommentData != null){
            PromotionCommentUserInfoBean tmpluserInfoBean = cachedCommentData.getUserInfo();
            if (tmpluserInfoBean != null){
                headPic = tmpluserInfoBean.getHeadPic();
                nickName = tmpluserInfoBean.getNickName();
                nickNameTitle = tmpluserInfoBean.getNickNameTitle();
                commentUserInfoBean.setHeadPic(headPic);
                commentUserInfoBean.setNickName(nickName);
                commentUserInfoBean.setNickNameTitle(nickNameTitle);
            }
        }

        promotionCommentItem.setUserInfo(commentUserInfoBean);
        promotionCommentItem.setTimeText("刚刚");
        promotionCommentItem.setCommentContent(commentContent);
        promotionCommentItem.setCommentId(commitCommentResult.getCommentId());
        promotionCommentItem.setTimeTicks(commitCommentResult.getTimeTicks());
        promotionCommentItem.setThumbsUpCount(0);
        promotionCommentItem.setThumbsUp(false);
        promotionCommentItem.setViewType(3);
        resultData.add(promotionCommentItem);
        return resultData;
    }
}
