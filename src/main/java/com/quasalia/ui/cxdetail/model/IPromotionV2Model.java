package com.quasalia.ui.cxdetail.model;

import com.talvotix.callback.RequestCallBack;

import java.util.HashMap;

/**
 * Smaller V2 contract. Likes and worth feedback take the same arguments as IPromotionModel, but
 * details load from the whole jump-parameter map instead of an id and share code.
 */
public interface IPromotionV2Model {

    /**
     * 上传评论点赞
     * @param promotionId 返利ID
     * @param targetType 评论获得点赞类型 1:返利 2:随手拍
     * @param promotionCommentId 点赞的评论ID，
     * @param callback 返回
     */
    void commitThumbsUp(int promotionId, int targetType, int promotionCommentId, RequestCallBack callback);

    /**
     * 提交优惠内容反馈
     * @param promotionId 返利ID（可能是优惠券ID或者返利ID）
     * @param targetType 评论获得点赞类型 1:返利 2:随手拍
     * @param changeType 1-优,2-值得,3-没用,4-别买,5-不靠谱
     * @param callback 返回
     */
    void submitWorthFeedback(int promotionId, int targetType, int changeType, RequestCallBack callback);
    /**
     * 加载返利详情v2
     * @param jumpParams cxdetailactivity的跳转参数
     * @param callback 返回
     */
    void loadDetailV2(HashMap<String, Object> jumpParams, RequestCallBack callback);
}
