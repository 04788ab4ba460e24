/*
 * Holds the sign-in status reply: today's and tomorrow's coin amounts, the consecutive-day count,
 * a per-day amount list, prompt and title texts, love-reward values and two reward popups. The
 * popups use NativeTaskRewardInfo, whose getRewardInfoList removes null items. Every other
 * accessor just stores or returns a field, and no value is computed from another, so any agreement
 * between them, such as AddNum and the day list, depends on whoever fills the object.
 */
package com.quasalia.task.newcommon.model.fh;

import java.io.Serializable;
import java.util.List;

/**
 * 新版签到任务，查询签到信息返回数据
 *
 */
public class NativeTaskSignInfoBean implements Serializable {

    /**
     * A fixed UID keeps serialized objects readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -124688239535204200L;
    /**
     * AddNum : 5
     * CalendarNote : 明日签到共得7钱币
     * CalendarNoteUrl :
     * ContinueSignDays : 0
     * DailyNum : [{"DailyNum":5,"Day":8},{"DailyNum":7,"Day":9}]
     * SignInPrompt : 已签到金额已经到账
     * SignStaus : 0
     * SignSucIconUrl :
     * SignTitle :
     * TaskId : 3
     * JinBiInToday : "1，2，4，{0}"
     * tomorrowNum : 0
     */

    private int AddNum;
    private String CalendarNote;    //签到备注  ,类似： 明日签到共得7钱币
    private String CalendarNoteUrl; //日历备注链接
    private int ContinueSignDays;   //连续签到天数
    /**
     * Kept as raw text exactly as set; the sample shows a comma-separated string with a
     * placeholder, and nothing here splits it or fills it in.
     */
    private String JinBiInToday;     //保存今天获取金币
    /**
     * Each element pairs a day with its amount, as the sample shows; the getter returns this same
     * list or null.
     */
    private List<NativeTaskDailyNumBean> DailyNum;
    private String SignInPrompt;    //已签到金额已经到账
    /**
     * An int status that defaults to 0, so an unset value reads the same as the sample's 0.
     */
    private int SignStaus;       //签到状体,是否已经签到
    private String SignSucIconUrl;    // 签到成功之后的图标
    private String SignTitle;   // 签到标题
    private int TaskId;         //  签到任务的ID
    /**
     * Lower-camel, unlike the other fields, but its accessors are still getTomorrowNum and
     * setTomorrowNum.
     */
    private int tomorrowNum;    // 明天可以得到的金币数
    private int SigninTaskSourceType;//签到任务来源类型
    /**
     * Its accessors are isNewUserStyle and setNewUserStyle, dropping the "Is" prefix in the usual
     * boolean bean form.
     */
    private boolean IsNewUserStyle;// 是否是重构后的展示模式
    /**
     * A String balance, while AddLoveRewardNum is an int; the two are never converted or added
     * together here.
     */
    private String LoveRewardBalance;//	爱心金额
    private int AddLoveRewardNum;//	本次签到获得的奖励
    private NativeTaskRewardInfo RewardInfo;//	签到成功后有关奖励弹框的数据
    /**
     * Same type as RewardInfo, so reading either popup's item list also strips its null items.
     */
    private NativeTaskRewardInfo ExtraVideoRewardInfo;//新增视频按钮及弹框文案

    public int getAddLoveRewardNum() {
        return AddLoveRewardNum;
    }

    public void setAddLoveRewardNum(int addLoveRewardNum) {
        AddLoveRewardNum = addLoveRewardNum;
    }

    public String getLoveRewardBalance() {
        return LoveRewardBalance;
    }

    public void setLoveRewardBalance(String loveRewardBalance) {
        LoveRewardBalance = loveRewardBalance;
    }

    public NativeTaskRewardInfo getExtraVideoRewardInfo() {
        return ExtraVideoRewardInfo;
    }

    public void setExtraVideoRewardInfo(NativeTaskRewardInfo extraVideoRewardInfo) {
        ExtraVideoRewardInfo = extraVideoRewardInfo;
    }

    public int getTomorrowNum() {
        return tomorrowNum;
    }

    public void setTomorrowNum(int tomorrowNum) {
        this.tomorrowNum = tomorrowNum;
    }

    public int getAddNum() {
        return AddNum;
    }

    public String getCalendarNote() {
        return CalendarNote;
    }

    public String getCalendarNoteUrl() {
        return CalendarNoteUrl;
    }

    public int getContinueSignDays() {
        return ContinueSignDays;
    }

    public String getJinBiInToday() {
        return JinBiInToday;
    }

    public List<NativeTaskDailyNumBean> getDailyNum() {
        return DailyNum;
    }

    public NativeTaskRewardInfo getRewardInfo() {
        return RewardInfo;
    }

    public String getSignInPrompt() {
        return SignInPrompt;
    }

    public int getSignStaus() {
        return SignStaus;
    }

    public String getSignSucIconUrl() {
        return SignSucIconUrl;
    }

    public String getSignTitle() {
        return SignTitle;
    }

    public int getSigninTaskSourceType() {
        return SigninTaskSourceType;
    }

    public int getTaskId() {
        return TaskId;
    }

    public boolean isNewUserStyle() {
        return IsNewUserStyle;
    }

    public void setAddNum(int AddNum) {
        this.AddNum = AddNum;
    }

    public void setCalendarNote(String CalendarNote) {
        this.CalendarNote = CalendarNote;
    }

    public void setCalendarNoteUrl(String CalendarNoteUrl) {
        this.CalendarNoteUrl = CalendarNoteUrl;
    }

    public void setContinueSignDays(int ContinueSignDays) {
        this.ContinueSignDays = ContinueSignDays;
    }

    public void setJinBiInToday(String jinBiInToday) {
        JinBiInToday = jinBiInToday;
    }

    public void setDailyNum(List<NativeTaskDailyNumBean> DailyNum) {
        this.DailyNum = DailyNum;
    }

    public void setRewardInfo(NativeTaskRewardInfo rewardInfo) {
        RewardInfo = rewardInfo;
    }

    public void setSignInPrompt(String SignInPrompt) {
        this.SignInPrompt = SignInPrompt;
    }

    public void setSignStaus(int SignStaus) {
        this.SignStaus = SignStaus;
    }

    public void setSignSucIconUrl(String SignSucIconUrl) {
        this.SignSucIconUrl = SignSucIconUrl;
    }

    public void setSignTitle(String SignTitle) {
        this.SignTitle = SignTitle;
    }

    public void setSigninTaskSourceType(int SigninTaskSourceType) {
        this.SigninTaskSourceType = SigninTaskSourceType;
    }

    public void setTaskId(int TaskId) {
        this.TaskId = TaskId;
    }

    public void setNewUserStyle(boolean newUserStyle) {
        IsNewUserStyle = newUserStyle;
    }
}
