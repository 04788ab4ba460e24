/*
 * Mutable request object for a praise or unpraise action that carries the target ids and the
 * consumers to call on success or failure.
 */
package com.velmefen.seeyou.community.ui.model

import android.support.annotation.Keep
import com.melnerix.entitys.FailureEntity
import com.melnerix.ifunctions.IConsumer

/**
 * 社区消息-我的点赞-点赞对象
 */
@Keep
class MsgPraiseModel {

    var isPraised: Boolean = false  // 是否点赞，true-点赞，false-取消点赞

    var articleId: Int = 0  // 评论关联的文章id

    var topicForumId: Int = 0  // 文章所属的话题id及圈子id

    var ownerUserId: Int = 0    // 被点赞的用户id

    var commentId: Int = 0  // 被点赞的评论/帖子id

    var referenceId: Int = 0 // 被点赞的评论/帖子引用id


    /**
     * Both callbacks default to no-op consumers, so a caller that sets neither gets no
     * notification but never a null.
     */
    var successCallback: IConsumer<Any> = IConsumer { }
    var failCallback: IConsumer<FailureEntity> = IConsumer { }
}
