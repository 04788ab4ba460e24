/*
 * Describes one task: id, titles, icon, status, jump targets, tip, toast, progress and button
 * texts, reward info with an optional extra video reward, popup info, server time, a duration, a
 * source type and a local position. Every field is a plain property whose getter and setter store
 * and return it without checks. Callers must mind the mixed types: JinBi is a String here, while
 * the id, status, notice type and open type are ints that default to 0 when never set.
 */
package com.quasalia.task.newcommon.model.fh;

import com.talvotix.entity.PopupInfo;

import java.io.Serializable;

/**
 * Description:两边通用模型
 */
public class NativeTaskItem implements Serializable {


    private static final long serialVersionUID = -5291874142525662327L;
    /**
     * 本地任务位置
     */
    private int position;
    /**
     * 任务id
     */
    private int TaskId;
    /**
     * 图标URL地址
     */
    private String IconUrl;
    /**
     * 主标题
     */
    private String MainTitle;
    /**
     * 副标题
     */
    private String SubTitle;
    /**
     * 任务状态
     */
    private int TaskStatus;
    /**
     * 任务跳转Url
     */
    private String RedirectUrl;
    /**
     * 任务跳转地址
     */
    private String RedirectMall;
    /**
     * 完成提示文本
     */
    private String Tip;
    /**
     * 状态描述文本
     */
    private String Toast;
    /**
     * 进度描述
     */
    private String ProgressDes;
    /**
     * 点击事件标签
     */
    private String ClickEventLabel;
    /**
     * 返惠关系转换跳转方式
     */
    private String FHRelationTransferUrl;
    /**
     * 打开原生页面Id
     */
    private int OpenNativeType;
    /**
     * 奖励信息
     */
    private NativeTaskRewardInfo RewardInfo;
    /**
     * 弹框信息
     */
    private PopupInfo PopupInfo;
    /**
     * 奖励图标url
     */
    private String RewardIconUrl;
    /**
     * 完成通知类型
     */
    private int CompleteNoticeType;
    /**
     * 任务完成后额外得到的视频RewardInfo
     */
    private NativeTaskRewardInfo ExtraVideoRewardInfo;

    /**
     *  任务来源
     */
    private int TaskSourceType;

    /**
     * A route string stored and returned as given, with no format checks.
     */
    private String GaRoute;

    public String getClickEventLabel() {
        return ClickEventLabel;
    }

    public int getCompleteNoticeType() {
        return CompleteNoticeType;
    }

    /**
     * Null unless a second reward was set, so callers must check for null before use.
     */
    public NativeTaskRewardInfo getExtraVideoRewardInfo() {
        return ExtraVideoRewardInfo;
    }

    public String getFHRelationTransferUrl() {
        return FHRelationTransferUrl;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public String getMainTitle() {
        return MainTitle;
    }

    /**
     * Int id of the native page to open; it is 0 when the field was never set, and this class
     * gives no value a special meaning.
     */
    public int getOpenNativeType() {
        return OpenNativeType;
    }

    public PopupInfo getPopupInfo() {
        return PopupInfo;
    }

    public String getProgressDes() {
        return ProgressDes;
    }

    public String getRedirectMall() {
        return RedirectMall;
    }

    public String getRedirectUrl() {
        return RedirectUrl;
    }

    public String getRewardIconUrl() {
        return RewardIconUrl;
    }

    public NativeTaskRewardInfo getRewardInfo() {
        return RewardInfo;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public int getTaskId() {
        return TaskId;
    }

    public int getTaskStatus() {
        return TaskStatus;
    }

    public String getTip() {
        return Tip;
    }

    public String getToast() {
        return Toast;
    }

    public void setClickEventLabel(String clickEventLabel) {
        ClickEventLabel = clickEventLabel;
    }

    public void setCompleteNoticeType(int completeNoticeType) {
        CompleteNoticeType = completeNoticeType;
    }

    public void setExtraVideoRewardInfo(NativeTaskRewardInfo extraVideoRewardInfo) {
        ExtraVideoRewardInfo = extraVideoRewardInfo;
    }

    /**
     * The parameter shares the field's name, so this. is needed; without it the assignment would
     * only overwrite the parameter.
     */
    public void setFHRelationTransferUrl(String FHRelationTransferUrl) {
        this.FHRelationTransferUrl = FHRelationTransferUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public void setMainTitle(String mainTitle) {
        MainTitle = mainTitle;
    }

    public void setOpenNativeType(int openNativeType) {
        OpenNativeType = openNativeType;
    }

    /**
     * The qualified parameter type here and the unqualified return type of getPopupInfo name the
     * same imported class.
     */
    public void setPopupInfo(com.talvotix.entity.PopupInfo popupInfo) {
        PopupInfo = popupInfo;
    }

    public void setProgressDes(String progressDes) {
        ProgressDes = progressDes;
    }

    public void setRedirectMall(String redirectMall) {
        RedirectMall = redirectMall;
    }

    public void setRedirectUrl(String redirectUrl) {
        RedirectUrl = redirectUrl;
    }

    public void setRewardIconUrl(String rewardIconUrl) {
        RewardIconUrl = rewardIconUrl;
    }

    public void setRewardInfo(NativeTaskRewardInfo rewardInfo) {
        RewardInfo = rewardInfo;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public void setTaskId(int taskId) {
        TaskId = taskId;
    }

    public void setTaskStatus(int taskStatus) {
        TaskStatus = taskStatus;
    }

    public void setTip(String tip) {
        Tip = tip;
    }

    public void setToast(String toast) {
        Toast = toast;
    }

    /**
     * A local slot for the task's place, stored as given; nothing here keeps it within the range
     * of any list.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Coins kept as a String here, unlike the int JinBi of NativeTaskDailyNumBean, so math on it
     * needs a parse.
     */
    private String JinBi;

    public String getJinBi() {
        return JinBi;
    }

    public void setJinBi(String jinBi) {
        JinBi = jinBi;
    }

    /**
     * 服务器当前的时间
     */
    private long serverTime;

    /**
     * 服务器的当前时间
     */
    public void setServerTime(long serverTime) {
        // Stored as given; the class gives it no unit and never compares it with the device clock.
        this.serverTime = serverTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * 任务时长
     */
    private int TimeSumInterval;

    /**
     * Duration as an int with no unit given; it is 0 when never set.
     */
    public int getTimeSumInterval() {
        return TimeSumInterval;
    }

    public void setTimeSumInterval(int timeSumInterval) {
        TimeSumInterval = timeSumInterval;
    }

    public String getInitialButtonName() {
        return InitialButtonName;
    }

    public void setInitialButtonName(String InitialButtonName) {
        this.InitialButtonName = InitialButtonName;
    }

    /**
     * Declared after its accessors, which Java allows; field order does not affect them.
     */
    private String InitialButtonName;




    /**
     * An int source type, 0 by default; no value is checked.
     */
    public int getTaskSourceType() {
        return TaskSourceType;
    }

    public void setTaskSourceType(int taskSourceType) {
        TaskSourceType = taskSourceType;
    }

    public String getGaRoute() {
        return GaRoute;
    }

    public void setGaRoute(String gaRoute) {
        GaRoute = gaRoute;
    }
}
