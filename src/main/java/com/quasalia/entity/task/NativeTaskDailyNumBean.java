/*
 * Describes one entry of the sign-in day list held in NativeTaskSignInfoBean.DailyNum. It has a
 * day code, an int JinBi amount, popup text and an icon address, all set and read without checks.
 */
package com.quasalia.entity.task;

import java.io.Serializable;

/**
 *@Description:积分数
 */
public class NativeTaskDailyNumBean implements Serializable {
    private static final long serialVersionUID = -2969653129304056931L;
    /**天数 0 第六天 1 第七天*/
    private int day;
    /**金币数*/
    private int JinBi;
    /**弹框提示 ，内容是金币数+天数*/
    private String PopTip;
    /**奖励icon*/
    private String RewardIconUrl;

    public int getDay() {
        return day;
    }

    /**
     * Kept as int, whereas NativeTaskItem holds JinBi as a String.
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

    public void setJinBi(int JinBi) {
        this.JinBi = JinBi;
    }

    public void setPopTip(String PopTip) {
        this.PopTip = PopTip;
    }

    public void setRewardIconUrl(String RewardIconUrl) {
        this.RewardIconUrl = RewardIconUrl;
    }
}
