/*
 * One task row of the task list. It holds titles, button text, and estimated rewards in gold beans
 * and love plus a custom reward. It also holds the jump target used when the task is run, click
 * event names for running it and for claiming the reward, a prompt, a sort key and the user's
 * finish status. Gson builds one from each element of TaskListBean's list array. Integer codes
 * such as task type, jump type, notify type and finish status arrive as plain ints whose meanings
 * are not defined here.
 */
package com.quasalia.task.ui.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 任务API：任务List每个任务的实体
 */
public class TaskItem implements Serializable {

    /**
     * TaskItem must stay Serializable because TaskListBean's payload serializes its list of them.
     */
    private static final long serialVersionUID = 2960226157972414186L;

    /**
     * 任务按钮名称
     */
    @SerializedName("button_name")
    private String buttonName;

    /**
     * 自定义奖品图标
     */
    @SerializedName("custom_reward_icon")
    private String customRewardIcon;

    /**
     * 自定义奖品数量
     */
    @SerializedName("custom_reward_num")
    private String customRewardNum;

    /**
     * 执行任务的点击事件名
     */
    @SerializedName("execute_task_click_event_name")
    private String executeTaskClickEventName;

    /**
     * 任务完成后的通知类型
     */
    @SerializedName("finish_task_notify_type")
    private int finishTaskNotifyType;

    /**
     * 集分宝预估奖励图标
     */
    @SerializedName("gold_bean_reward_icon")
    private String goldBeanRewardIcon;

    /**
     * 集分宝预估奖励数值
     */
    @SerializedName("gold_bean_reward_num")
    private String goldBeanRewardNum;

    /**
     * 记录id
     */
    private int id;

    /**
     * 跳转商城
     */
    @SerializedName("jump_mall")
    private String jumpMall;

    /**
     * 跳转类型
     */
    @SerializedName("jump_type")
    private int jumpType;

    /**
     * 执行任务后跳转的url
     */
    @SerializedName("jump_url")
    private String jumpUrl;

    /**
     * 爱心预估奖励图标
     */
    @SerializedName("love_reward_icon")
    private String loveRewardIcon;

    /**
     * 爱心预估奖励数值
     */
    @SerializedName("love_reward_num")
    private String loveRewardNum;

    /**
     * 提示内容
     */
    @SerializedName("prompt_desc")
    private String promptDesc;

    /**
     * 提示标题
     */
    @SerializedName("prompt_title")
    private String promptTitle;

    /**
     * 领取奖励的点击事件名
     */
    @SerializedName("receive_reward_click_event_name")
    private String receiveRewardClickEventName;

    /**
     * 排序
     */
    private int sort;

    /**
     * 任务主标题
     */
    @SerializedName("task_main_title")
    private String taskMainTitle;

    /**
     * 任务类型
     */
    @SerializedName("task_type")
    private int taskType;

    /**
     * 任务副标题
     */
    @SerializedName("task_vice_title")
    private String taskViceTitle;

    /**
     * 用户的任务完成状态
     */
    @SerializedName("user_task_finish_status")
    private int userTaskFinishStatus;

    /**
     * 用户任务记录id
     */
    @SerializedName("user_task_id")
    private long userTaskId;

    public String getButtonName() {
        return buttonName;
    }

    public String getCustomRewardIcon() {
        return customRewardIcon;
    }

    public String getCustomRewardNum() {
        return customRewardNum;
    }

    /**
     * Event name for clicking the run-task button; receiveRewardClickEventName is its counterpart
     * for claiming the reward.
     */
    public String getExecuteTaskClickEventName() {
        return executeTaskClickEventName;
    }

    /**
     * Code from finish_task_notify_type. It is 0 when the key is absent, so a sent 0 cannot be
     * told apart from a missing value.
     */
    public int getFinishTaskNotifyType() {
        return finishTaskNotifyType;
    }

    public String getGoldBeanRewardIcon() {
        return goldBeanRewardIcon;
    }

    /**
     * Each estimated reward is an icon and a number held as text: gold beans here, love and the
     * custom reward alongside. A JSON number such as 10 is stored as the String 10.
     */
    public String getGoldBeanRewardNum() {
        return goldBeanRewardNum;
    }

    public int getId() {
        return id;
    }

    public String getJumpMall() {
        return jumpMall;
    }

    /**
     * jump_type is an int code sent with jump_url and jump_mall; how the three combine is left to
     * callers.
     */
    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLoveRewardIcon() {
        return loveRewardIcon;
    }

    public String getLoveRewardNum() {
        return loveRewardNum;
    }

    /**
     * Prompt title and text come as two separate keys, prompt_title and prompt_desc, and either
     * can be null.
     */
    public String getPromptDesc() {
        return promptDesc;
    }

    public String getPromptTitle() {
        return promptTitle;
    }

    public String getReceiveRewardClickEventName() {
        return receiveRewardClickEventName;
    }

    /**
     * sort binds the key sort by field name. Nothing here reorders the list, so the order within
     * dataList is whatever the JSON gives.
     */
    public int getSort() {
        return sort;
    }

    public String getTaskMainTitle() {
        return taskMainTitle;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTaskViceTitle() {
        return taskViceTitle;
    }

    /**
     * Finish status for the user as an int code; 0 when user_task_finish_status is absent.
     */
    public int getUserTaskFinishStatus() {
        return userTaskFinishStatus;
    }

    /**
     * A long, so large record ids from user_task_id fit; 0 when absent.
     */
    public long getUserTaskId() {
        return userTaskId;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setCustomRewardIcon(String customRewardIcon) {
        this.customRewardIcon = customRewardIcon;
    }

    public void setCustomRewardNum(String customRewardNum) {
        this.customRewardNum = customRewardNum;
    }

    public void setExecuteTaskClickEventName(String executeTaskClickEventName) {
        this.executeTaskClickEventName = executeTaskClickEventName;
    }

    public void setFinishTaskNotifyType(int finishTaskNotifyType) {
        this.finishTaskNotifyType = finishTaskNotifyType;
    }

    public void setGoldBeanRewardIcon(String goldBeanRewardIcon) {
        this.goldBeanRewardIcon = goldBeanRewardIcon;
    }

    public void setGoldBeanRewardNum(String goldBeanRewardNum) {
        this.goldBeanRewardNum = goldBeanRewardNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpMall(String jumpMall) {
        this.jumpMall = jumpMall;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLoveRewardIcon(String loveRewardIcon) {
        this.loveRewardIcon = loveRewardIcon;
    }

    public void setLoveRewardNum(String loveRewardNum) {
        this.loveRewardNum = loveRewardNum;
    }

    public void setPromptDesc(String promptDesc) {
        this.promptDesc = promptDesc;
    }

    public void setPromptTitle(String promptTitle) {
        this.promptTitle = promptTitle;
    }

    public void setReceiveRewardClickEventName(String receiveRewardClickEventName) {
        this.receiveRewardClickEventName = receiveRewardClickEventName;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTaskMainTitle(String taskMainTitle) {
        this.taskMainTitle = taskMainTitle;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTaskViceTitle(String taskViceTitle) {
        this.taskViceTitle = taskViceTitle;
    }

    public void setUserTaskFinishStatus(int userTaskFinishStatus) {
        this.userTaskFinishStatus = userTaskFinishStatus;
    }

    public void setUserTaskId(long userTaskId) {
        this.userTaskId = userTaskId;
    }
}
