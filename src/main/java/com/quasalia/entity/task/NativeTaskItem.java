/*
 * Represents one task in a group's task list. It carries display text and icons, status, reward
 * data, redirect targets and timing values, all read and written through plain getters and
 * setters. It nests NativeTaskRewardInfo, whose list getter strips null reward items, and a
 * PopupInfo from another package. The position value is filled by client code rather than the
 * response, and nothing in the class derives or checks any value.
 */
package com.quasalia.entity.task;

import com.talvotix.entity.PopupInfo;

import java.io.Serializable;

/**
 * @Description:任务列表中的任务实列，包括任务文本，图片，任务状态值如未完成，已完成
 */
public class NativeTaskItem implements Serializable{

    /**
     * A fixed serialization id. Java serialization of an item also writes RewardInfo and
     * PopupInfo, so both types must be serializable. Changing this id makes previously serialized
     * items unreadable.
     */
    private static final long serialVersionUID = -5291874142525662327L;

    /** 任务状态 2 进行中 1 任务完成 3 已领取*/
    private int TaskStatus;
    /**点击任务触发的路由*/
    private String GaRoute;
    /**单个任务图标通过传url到前端显示*/
    private String IconUrl;
    /**任务标题*/
    private String MainTitle;
    /**副标题*/
    private String SubTitle;
    /**任务进度值*/
    private String ProgressDes;
    /**导航icon 颜色箭头*/
    private String RewardIconUrl;
    /**导航文本*/
    private String InitialButtonName;
    /**跳转商城标识*/
    private String RedirectMall;
    /**任务跳转的H5（淘宝 京东 本地url）*/
    private String RedirectUrl;
    /**关系链跳转地址*/
    private String FHRelationTransferUrl;

    /**提示说明-弹框方式*/
    private String Tip;
    /** 底部提示*/
    private String Toast;
    /**任务id*/
    private int TaskId;
    /** 任务来源类型 */
    private int TaskSourceType;
    /**领取积分*/
    private String JinBi;
    /**任务奖励*/
    private NativeTaskRewardInfo RewardInfo;
    /**成功领取后弹框信息 success提示语*/
    private PopupInfo PopupInfo;
    /**任务完成后通知类型*/
    private int CompleteNoticeType;
    /**点击关键信息 供埋点使用*/
    private String ClickEventLabel;
    /**用于记录位置，展开折叠时使用，非接口返回 */
    private int position;

    /**服务器时间戳（接口返回给出的当前时间）*/
    private long serverTime;

    /**请求接口所需的时间间隔，服务端动态配置，单位 s*/
    private int TimeSumInterval;

    /**任务触发跳转动作，其他使用RedirectUrl*/
    private int OpenNativeType;


    public String getClickEventLabel() {
        return ClickEventLabel;
    }

    public int getCompleteNoticeType() {
        return CompleteNoticeType;
    }

    public String getFHRelationTransferUrl() {
        return FHRelationTransferUrl;
    }

    public String getGaRoute() {
        return GaRoute;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public String getInitialButtonName() {
        return InitialButtonName;
    }

    /**
     * Held as a String, unlike the int JinBi in NativeTaskDailyNumBean. Numeric use needs a parse,
     * which fails on null or non-numeric text.
     */
    public String getJinBi() {
        return JinBi;
    }

    public String getMainTitle() {
        return MainTitle;
    }

    public int getOpenNativeType() {
        return OpenNativeType;
    }

    /**
     * Null when the response sent no popup data, so callers check before reading it.
     */
    public PopupInfo getPopupInfo() {
        return PopupInfo;
    }

    /**
     * Returns 0 until setPosition runs, so every item reports position 0 unless code numbers them.
     * For five items, only explicit calls with 0 to 4 make them distinct.
     */
    public int getPosition() {
        return position;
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

    /**
     * May be null. Reading rewards through its getRewardInfoList removes null items from the list
     * it holds, so the read changes this item's data.
     */
    public NativeTaskRewardInfo getRewardInfo() {
        return RewardInfo;
    }

    public long getServerTime() {
        return serverTime;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public int getTaskId() {
        return TaskId;
    }

    public int getTaskSourceType() {
        return TaskSourceType;
    }

    /**
     * The same status codes are used by NativeAddTaskEntry.DataBean and
     * NativeTaskReceiveJinBiEntry.DataBean. A TaskStatus from those responses can be stored here
     * with setTaskStatus to update this item.
     */
    public int getTaskStatus() {
        return TaskStatus;
    }

    /**
     * The value is in seconds per the field note. A timer working in milliseconds multiplies it,
     * so 30 becomes 30000 ms. It returns 0 when never set, which as a delay would mean no wait at
     * all.
     */
    public int getTimeSumInterval() {
        return TimeSumInterval;
    }

    public String getTip() {
        return Tip;
    }

    public String getToast() {
        return Toast;
    }

    public void setClickEventLabel(String ClickEventLabel) {
        this.ClickEventLabel = ClickEventLabel;
    }

    public void setCompleteNoticeType(int CompleteNoticeType) {
        this.CompleteNoticeType = CompleteNoticeType;
    }

    public void setFHRelationTransferUrl(String FHRelationTransferUrl) {
        this.FHRelationTransferUrl = FHRelationTransferUrl;
    }

    public void setGaRoute(String GaRoute) {
        this.GaRoute = GaRoute;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    public void setInitialButtonName(String InitialButtonName) {
        this.InitialButtonName = InitialButtonName;
    }

    public void setJinBi(String JinBi) {
        this.JinBi = JinBi;
    }

    public void setMainTitle(String MainTitle) {
        this.MainTitle = MainTitle;
    }

    public void setOpenNativeType(int OpenNativeType) {
        this.OpenNativeType = OpenNativeType;
    }

    public void setPopupInfo(PopupInfo PopupInfo) {
        this.PopupInfo = PopupInfo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProgressDes(String ProgressDes) {
        this.ProgressDes = ProgressDes;
    }

    public void setRedirectMall(String RedirectMall) {
        this.RedirectMall = RedirectMall;
    }

    public void setRedirectUrl(String RedirectUrl) {
        this.RedirectUrl = RedirectUrl;
    }

    public void setRewardIconUrl(String RewardIconUrl) {
        this.RewardIconUrl = RewardIconUrl;
    }

    public void setRewardInfo(NativeTaskRewardInfo RewardInfo) {
        this.RewardInfo = RewardInfo;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setSubTitle(String SubTitle) {
        this.SubTitle = SubTitle;
    }

    public void setTaskId(int TaskId) {
        this.TaskId = TaskId;
    }

    public void setTaskSourceType(int TaskSourceType) {
        this.TaskSourceType = TaskSourceType;
    }

    public void setTaskStatus(int TaskStatus) {
        this.TaskStatus = TaskStatus;
    }

    public void setTimeSumInterval(int TimeSumInterval) {
        this.TimeSumInterval = TimeSumInterval;
    }

    public void setTip(String Tip) {
        this.Tip = Tip;
    }

    public void setToast(String Toast) {
        this.Toast = Toast;
    }
}
