/*
 * Defines string constants for event actions and wraps one such string in an EventAction value.
 * The constants cover bubble, leader-switch dialog, juveniles bar, milestone dialog, first-post
 * and draft hints. The companion's post hands any event object to EventBusUtils.
 */
package com.oblatia.common.event

import com.oblatia.yunqi.base.utils.EventBusUtils
import com.melnerix.utils.AppHelper

/**
 * 事件action
 * @param action 事件类型
 */
class EventAction(val action: String) {
    companion object {
        /**
         * 气泡提示
         * 收到event方，展示气泡提示
         */
        const val BUBBLE_SHOW_ACTION = "bubbleShow"

        /**
         * 清除气泡提示数据方
         */
        const val BUBBLE_CLEAR_DATA_ACTION = "bubbleClearData"


        /**
         * 身份切换leader 切换弹窗
         */
        const val IDENTIFY_CHANGE_DIALOG_SHOW_ACTION = "identifyChangeDialogShow"

        /**
         * 清除切换leader 缓存标记
         */
        const val IDENTIFY_CHANGE_CLEAR_DATA_ACTION = "identifyChangeClearData"

        /**
         * 儿童发布会的提示条
         */
        const val JUVENILES_BAR_SHOW_ACTION = "juvenilesBarShow"

        /**
         * 身高体重提醒弹窗
         */
        const val MILESTONE_DIALOG_SHOW_ACTION = "milestoneDialogShow"

        /**
         * 首次发帖成功
         */
        const val FIRST_PUBLISH_TOPIC_SUCCESS_ACTION = "firstPublishTopicSuccess"


        /**
         * 草稿提示
         */
        const val DRAFT_BUBBLE_SHOW_ACTION = "draftBubbleShow"

        /**
         * Forwards the event only when AppHelper.isDebugEnabled() returns true; in any other case
         * the call returns without posting anything.
         */
        @JvmStatic
        fun post(event: Any) {
            if (AppHelper.isDebugEnabled()) {
                EventBusUtils.post(event)
            }
        }
    }

}
