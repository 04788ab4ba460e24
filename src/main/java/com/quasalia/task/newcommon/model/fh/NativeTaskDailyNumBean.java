/*
 * Holds per-day reward data: an int coin count, an int day number, a popup text and a reward icon
 * URL, each with a plain getter and setter.
 */
package com.quasalia.task.newcommon.model.fh;

import java.io.Serializable;

/**
 * Description:两边通用模型
 */
public class NativeTaskDailyNumBean implements Serializable {

    private static final long serialVersionUID = -2969653129304056931L;
    /**
     * 金币
     */
    private int JinBi;
    /**
     * 天数
     */
    private int day;
    /**
     * 弹框文案
     */
    private String PopTip;
    /**
     * 奖励图标
     */
    private String RewardIconUrl;

    public int getDay() {
        return day;
    }

    /**
     * Coins are an int here, unlike the String coin fields in other models of this package, so no
     * parsing is needed.
     */
    public int getJinBi() {
        return JinBi;
    }

    public String getPopTip() {
        return PopTip;
    }

    public String getRewardIconUrl() {
        return RewardIconUrl;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setJinBi(int jinBi) {
        JinBi = jinBi;
    }

    public void setPopTip(String popTip) {
        PopTip = popTip;
    }

    public void setRewardIconUrl(String rewardIconUrl) {
        RewardIconUrl = rewardIconUrl;
    }
}
