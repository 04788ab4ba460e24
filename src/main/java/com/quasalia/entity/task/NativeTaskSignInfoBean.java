/*
 * Holds sign-in state and the result of a sign-in: continued sign days, status, prompt text,
 * amounts added and held, reward details and a day list for the new-user style. It appears as data
 * in NativeTaskSignInEntry and as SignInfo in NativeTaskHomeEntry. Like the other beans, it only
 * stores and returns values.
 */
package com.quasalia.entity.task;

import java.io.Serializable;
import java.util.List;

/**
 *@Description:签到信息
 */
public class NativeTaskSignInfoBean implements Serializable{
    private static final long serialVersionUID = -124688239535204200L;

    /** 是否为新用户签到任务 */
    private boolean IsNewUserStyle;
    /** 签到天数*/
    private int ContinueSignDays;
    /**
     * Reading its items through getRewardInfoList removes null entries from that list in place.
     */
    private NativeTaskRewardInfo RewardInfo;
    /** 可以领取的优享奖励*/
    private int AddLoveRewardNum;
    /**
     * Lower-case, unlike the other fields, and stored and returned unchanged.
     */
    private int tomorrowNum;
    /**签到获取的积分*/
    private int AddNum;
    /**已获取的优享奖励*/
    private String LoveRewardBalance;
    /**今日已获取的积分*/
    private String JinBiInToday;
    /** 签到状态*/
    private int SignStaus;
    /**提示语*/
    private String SignInPrompt;
    /**签到新用户拓展*/
    private List<NativeTaskDailyNumBean> DailyNum;

    /** 签到成功的icon*/
    private String SignSucIconUrl;

    public int getAddLoveRewardNum() {
        return AddLoveRewardNum;
    }

    /**
     * An int, while JinBiInToday and LoveRewardBalance are Strings. Combining them needs a parse:
     * "120" parsed to 120 plus an AddNum of 10 gives 130.
     */
    public int getAddNum() {
        return AddNum;
    }

    public int getContinueSignDays() {
        return ContinueSignDays;
    }

    public List<NativeTaskDailyNumBean> getDailyNum() {
        return DailyNum;
    }

    public String getJinBiInToday() {
        return JinBiInToday;
    }

    public String getLoveRewardBalance() {
        return LoveRewardBalance;
    }

    public NativeTaskRewardInfo getRewardInfo() {
        return RewardInfo;
    }

    public String getSignInPrompt() {
        return SignInPrompt;
    }

    /**
     * SignStaus is spelled the same way in the field and both accessors, so any lookup by name
     * must use that spelling.
     */
    public int getSignStaus() {
        return SignStaus;
    }

    public String getSignSucIconUrl() {
        return SignSucIconUrl;
    }

    public int getTomorrowNum() {
        return tomorrowNum;
    }

    /**
     * By JavaBeans rules, this getter and setNewUserStyle form the property newUserStyle, not the
     * field name IsNewUserStyle.
     */
    public boolean isNewUserStyle() {
        return IsNewUserStyle;
    }

    public void setAddLoveRewardNum(int AddLoveRewardNum) {
        this.AddLoveRewardNum = AddLoveRewardNum;
    }

    public void setAddNum(int AddNum) {
        this.AddNum = AddNum;
    }

    public void setContinueSignDays(int ContinueSignDays) {
        this.ContinueSignDays = ContinueSignDays;
    }

    public void setDailyNum(List<NativeTaskDailyNumBean> DailyNum) {
        this.DailyNum = DailyNum;
    }

    public void setJinBiInToday(String JinBiInToday) {
        this.JinBiInToday = JinBiInToday;
    }

    public void setLoveRewardBalance(String LoveRewardBalance) {
        this.LoveRewardBalance = LoveRewardBalance;
    }

    public void setNewUserStyle(boolean newUserStyle) {
        IsNewUserStyle = newUserStyle;
    }

    public void setRewardInfo(NativeTaskRewardInfo RewardInfo) {
        this.RewardInfo = RewardInfo;
    }

    public void setSignInPrompt(String signInPrompt) {
        SignInPrompt = signInPrompt;
    }

    public void setSignStaus(int signStaus) {
        SignStaus = signStaus;
    }

    public void setSignSucIconUrl(String signSucIconUrl) {
        SignSucIconUrl = signSucIconUrl;
    }

    public void setTomorrowNum(int tomorrowNum) {
        this.tomorrowNum = tomorrowNum;
    }
}
