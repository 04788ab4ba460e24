/*
 * Declares the callbacks a promotion detail screen receives: the detail itself, comment lists and
 * expanded reply lists, and the results of posting comments, likes, worth types and feedback. It
 * also covers a failed comment load and default tip types for the page and the list.
 */
package com.quasalia.ui.cxdetail.view;

import com.quasalia.ui.cxdetail.entity.PromotionEntity;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentData;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommitCommentResult;

public interface IPromotionView {

    void updatePromotionDetail(PromotionEntity promotionEntity);

    void showPromotionCommentList(PromotionCommentData promotionCommentData);

    void showCommitCommentResult(PromotionCommitCommentResult result, int requestType);

    void showCommitCommentClickLikeResult(boolean isClickSuccess, int clickType, String cmtId);

    void showPostUserWorthTypeResult(boolean isPostSuccess, String worthType);

    void showPostUserFeedbackResult(boolean isPostSuccess);

    void showExpandReplyList(PromotionCommentData promotionCommentData,int clickType, boolean isSuccess, boolean isLoadMore);

    void onLoadCommentsDataFail();

    void pageDefaultTip(int tipType);

    void listDefaultTip(int tipType);
}
