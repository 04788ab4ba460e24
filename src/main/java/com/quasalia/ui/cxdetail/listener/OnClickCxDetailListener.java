package com.quasalia.ui.cxdetail.listener;

import android.view.View;
import android.widget.ImageView;

import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;
import com.talvotix.interfaces.OnItemClickListener;

import java.util.List;

/**
 * Click callbacks from the comment area of the detail page. The same layer argument uses different
 * codes per method. In onClickLike it is 0, 1 or 2. In onReplyToComment and onReplyToExpand it is
 * -1, 0 or 1. Read a value against the method it is passed to. onClickLike hands over an
 * IUserClickLikeResultListener so the caller can report the outcome once the request finishes.
 */
public interface OnClickCxDetailListener extends OnItemClickListener
{
    /**
     * 点击点赞按钮
     * @param view 点赞按钮view
     * @param promotionCommentItem 评论数据
     * @param belongLayer 评论区域，直接评论为0,回复评论为1，侧滑回复列表为2
     * @param isLiked 评论是否点赞支持：false：取消点赞支持，true：点赞支持
     * @param listener 用户点击结果返回监听
     */
    void onClickLike(View view, PromotionCommentItem promotionCommentItem, int belongLayer, boolean isLiked, IUserClickLikeResultListener listener);

    /**
     * 反馈错误
     */
    void onFeedback();


    /**
     *  回复评论列表
     *  @param type 0:当前一级评论 1：当前二级评论
     * @param promotionCommentItem 当前评论对象
     * @param belongLayer 回复评论所在层级 -1：三级回复 0：一级回复 1：二级回复
     * @param isBottomReply 回复按钮是否是在底部 true 底部  false 不在底部
     * @param isHasHotLableContainer 底部是否含有热门标签 true 底部含有热门标签  false 底部不含有热门标签*/
    void onReplyToComment(int type, PromotionCommentItem promotionCommentItem, int belongLayer, boolean isBottomReply, boolean isHasHotLableContainer);

    /**
     * 二级评论展开或者收起
     * @param type 0:第一个收起或者展开 1：收起展开之后的那些展开或者收起
     * @param promotionCommentItem 当前评论对象
     * @param belongLayer 回复评论所在层级 -1：三级回复 0：一级回复 1：二级回复
     * @param isExpand 当前状态||展开 true 收起 false 都是show more
     * @param isBottomExpand 底部是否在show more true 底部含有show more  false 底部不含有show more
     */
    void onReplyToExpand(int type, PromotionCommentItem promotionCommentItem, int belongLayer, boolean isExpand, boolean isBottomExpand);

    /**
     * 确定回复评论
     * @param type 0:回复一级评论  1：2级评论回复中的1级评论回复   3：一级评论中3条回复下的回复按钮 4：2级评论回复中的2级评论回复
     * @param promotionCommentItem 评论/回复对象
     * @param position 当前点击评论item位置
     * @param isFromReply 当前评论是否进行二次评论
     * @param toActivity ture 评论详情界面回复 false：列表回复
     */
    void onCommitComment(int type, PromotionCommentItem promotionCommentItem, int position, boolean isFromReply, boolean toActivity);


    /**
     * 回复二级评论的评论
     *
     * @param type                 0:回复一级评论  1：2级评论回复中的1级评论回复   3：一级评论中3条回复下的回复按钮 4：2级评论回复中的2级评论回复
     * @param promotionCommentItem 回复对象
     * @param position             当前点击评论item位置
     * @param isFromReply          当前评论是否进行二次拼接
     * @param toActivity           ture 评论详情界面回复 false：列表回复
     */
    void onReplyToReply(int type, PromotionCommentItem promotionCommentItem, int position, boolean isFromReply, boolean toActivity);


    /**
     * 点击底部链接
     * @param view TextView
     * @param type 链接类型
     * @param prdStructInfo 链接详情
     */
    void onClickDescribeLink(View view, String type, String prdStructInfo);

    /**
     * 点击图片预览
     * @param imageList 图片url列表
     * @param inners inners 需要用于动画的ImageView列表
     * @param source 图片url
     * @param destPosition 被点击位置
     */
    void onClickScreenshot(List<String> imageList, List<ImageView> inners, String source, int destPosition);
}
