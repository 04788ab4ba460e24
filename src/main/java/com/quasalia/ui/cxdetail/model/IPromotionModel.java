package com.quasalia.ui.cxdetail.model;

import com.talvotix.callback.RequestCallBack;

/**
 * Promotion detail requests. Every result comes back through RequestCallBack. belongCommentId
 * encodes the comment level by sign. -1 means comments on the promotion itself. A positive value
 * is the first-level comment being replied to. Below -1, the absolute value is the first-level
 * comment id, so -57 lists the third-level replies under comment 57.
 */
public interface IPromotionModel
{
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
     * @param promotionId 返利ID
     * @param targetType 评论获得点赞类型 1:返利 2:随手拍
     * @param changeType 1-优,2-值得,3-没用,4-别买,5-不靠谱
     * @param callback 返回
     */
    void submitWorthFeedback(int promotionId, int targetType, int changeType, RequestCallBack callback);
    /**
     * 加载返利详情
     * @param id 返利ID
     * @param ccode shareCode
     * @param targetType 评论获得点赞类型 1:返利 2:随手拍
     * @param callback 返回
     */
    void loadDetail(String id, String ccode, int targetType, RequestCallBack callback);

    /**
     *  上传评论
     * @param promotionId 返利ID
     * @param mtargetType 评论获得点赞类型 1:返利 2:随手拍
     * @param commentContent 评论内容
     * @param belongCommentId 当belongCommentId小于0，表示是对返利进行评论；当belongCommentId>0, 表示是对一级评论的二级评论；当belongCommentId < -1, Math.abs（belongCommentId） = 顶级一级评论ID
     * @param replyCommentId  被评论的ID，为顶级一级评论ID 或者二级评论ID或者三级评论ID
     *@param callback 返回
     */
    void commitComment(int promotionId,int mtargetType, String commentContent,
                       int belongCommentId, int replyCommentId, RequestCallBack callback);

    /**
     * 提交法分享/购买/有偿反馈，上传变化的人气值
     * @param promotionId 返利ID
     * @param changeValue 人气值变化
     * @param feedbackType 反馈类型。1 为分享，2 为购买，3 为有偿计数，4 为阅读
     * @param callback 返回
     */
    void submitFeedback(int promotionId, int changeValue, int feedbackType, RequestCallBack callback);

    /**
     * 加载评论列表
     * @param targetType 评论获得点赞类型 1:返利 2:随手拍
     * @param lastId 列表最近一个评论ID
     * @param lastTimeTick 最近一个评论Check编码
     * @param promotionId 当前返利ID
     * @param belongCommentId -1:表示根一级评论，大于1表示belongCommentId下的二级评论，当小于-1，divide（belongCommentId）是一级评论的Id,表示在这个一级评论下的三级评论列表
     * @param callback 返回
     */
    void loadCommentList(int targetType, String lastId, String lastTimeTick,
                         String promotionId, int belongCommentId, RequestCallBack callback);
}
