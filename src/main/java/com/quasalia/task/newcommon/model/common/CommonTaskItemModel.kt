/*
 * Holds one task row for display. Gson reads the annotated fields under their snake_case JSON
 * names, while the unannotated fields at the end fall back to their property names.
 * CommonTransferUtils.transferTaskItemModel sets the titles, button name, finish status, jump URL,
 * notify type, id, source task and reward blocks, and leaves the other annotated fields at their
 * defaults.
 */
package com.quasalia.task.newcommon.model.common

import com.quasalia.task.newcommon.model.fh.NativeTaskItem
import com.google.gson.annotations.SerializedName

class CommonTaskItemModel {
    /**
     * 主标题
     */
    @SerializedName("task_main_title")
    var taskMainTitle: String? = null

    /**
     * 副标题
     */
    @SerializedName("task_vice_title")
    var taskViceTitle: String? = null

    /**
     * 任务按钮文案
     */
    @SerializedName("button_name")
    var buttonName: String? = null

    /**
     * 任务完成状态
     */
    @SerializedName("user_task_finish_status")
    var userTaskFinishStatus = 0

    /**
     * 金豆奖励金额
     */
    @SerializedName("gold_bean_reward_num")
    var goldBeanRewardNum: String? = null

    /**
     * 爱心奖励金额
     */
    @SerializedName("love_reward_num")
    var loveRewardNum: String? = null

    /**
     * 通用奖励金额
     */
    @SerializedName("custom_reward_num")
    var customRewardNum: String? = null

    /**
     * 自定义奖励图标
     */
    @SerializedName("custom_reward_icon")
    var customRewardIcon: String? = null

    /**
     * 金豆奖励icon
     */
    @SerializedName("gold_bean_reward_icon")
    var goldBeanRewardIcon: String? = null

    /**
     * 爱心奖励icon
     */
    @SerializedName("love_reward_icon")
    var loveRewardIcon: String? = null

    /**
     * 任务说明类型
     */
    @SerializedName("jump_type")
    var jumpType = 0

    /**
     * 跳转url 地址
     */
    @SerializedName("jump_url")
    var jumpUrl: String? = null

    /**
     * 是否跳转商城
     */
    @SerializedName("jump_mall")
    var jumpMall: String? = null

    /**
     * 提示弹窗标题
     */
    @SerializedName("prompt_title")
    var promptTitle: String? = null

    /**
     * 提示弹窗内容
     */
    @SerializedName("prompt_desc")
    var promptDesc: String? = null

    /**
     * 点击任务按钮 打点
     */
    @SerializedName("execute_task_click_event_name")
    var executeTaskClickEventName: String? = null

    /**
     * 点击“领取奖励”按钮 打点EventName
     */
    @SerializedName("receive_reward_click_event_name")
    var receiveRewardClickEventName: String? = null

    /**
     * 用户任务id
     */
    @SerializedName("user_task_id")
    var userTaskId: Long = 0

    /**
     * 任务类型
     */
    @SerializedName("task_type")
    var taskType = 0

    /**
     * 完成任务通知类型
     */
    @SerializedName("finish_task_notify_type")
    var finishTaskNotifyType = 0

    /**
     * No shown conversion sets this, so it stays 0 unless a caller assigns it.
     */
    var sort : Int = 0

    /**
     * Holds the source task as passed to transferTaskItemModel, so fields without a common
     * counterpart remain reachable.
     */
    var fhTaskItemModel : NativeTaskItem? = null

    /**
     * Null unless the source task had rewardInfo; it carries the bean and love values lifted by
     * transferNativeTaskRewardInfo.
     */
    var taskRewardInfo : CommonTaskRewardInfo? = null

    /**
     * Filled the same way from the source's extraVideoRewardInfo; null when that is absent.
     */
    var extraVideoRewardInfo : CommonTaskRewardInfo? = null

    /**
     * Copied from the source taskId, and separate from userTaskId, which the conversion leaves at
     * 0.
     */
    var id: Int = 0
}
