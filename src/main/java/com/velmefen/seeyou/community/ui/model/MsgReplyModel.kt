/*
 * Mutable request object for posting a reply that carries the text, the hosting activity, the
 * target ids and the consumers to call on success or failure.
 */
package com.velmefen.seeyou.community.ui.model

import android.support.annotation.Keep
import android.support.v4.app.FragmentActivity
import com.melnerix.entitys.FailureEntity
import com.melnerix.ifunctions.IConsumer

/**
 * 社区消息-我的回复-回复对象
 */
@Keep
class MsgReplyModel {
    var content: String = ""  // 评论内容

    /**
     * This stays null unless a caller sets it, and it holds the activity for as long as this
     * object lives.
     */
    var activity: FragmentActivity? = null  // 挂载的Activity

    var articleId: Int = 0  // 被评论的文章ID

    var commentId: Int = 0  // 被回复的评论ID

    var referenceId: Int = 0    // 被回复的评论引用ID，referenceId!=0，则为二级评论


    /**
     * Both callbacks default to no-op consumers, so a caller can leave either one unset without a
     * null.
     */
    var successCallback: IConsumer<Any> = IConsumer { }
    var failCallback: IConsumer<FailureEntity> = IConsumer { }
}
