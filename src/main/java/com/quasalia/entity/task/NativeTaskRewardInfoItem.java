/*
 * Describes one reward entry: an amount kept as a String, a type code, an icon, a follow-up
 * address and a text returned after collecting. All are stored without checks. Lists of this type
 * appear in NativeTaskRewardInfo and NativeTaskAmountBean.
 */
package com.quasalia.entity.task;

import java.io.Serializable;

/**
 * @Description: 奖励项
 */

public class NativeTaskRewardInfoItem implements Serializable {
    private static final long serialVersionUID = 3720057590627480488L;

    /** 奖励数量*/
    private String Reward;
    /**跳转地址*/
    private String EntryUrl;
    /**领取成功后返回给前端的奖励提示*/
    private String RewardInfo;
    /** 本奖励项奖励类型*/
    private int RewardType;
    /** 奖励项icon*/
    private String RewardIconUrl;

    public String getEntryUrl() {
        return EntryUrl;
    }

    public String getReward() {
        return Reward;
    }

    public String getRewardIconUrl() {
        return RewardIconUrl;
    }

    public String getRewardInfo() {
        return RewardInfo;
    }

    /**
     * Returns 0 when never set, which readers cannot tell apart from a 0 that was sent.
     */
    public int getRewardType() {
        return RewardType;
    }

    public void setEntryUrl(String EntryUrl) {
        this.EntryUrl = EntryUrl;
    }

    public void setReward(String Reward) {
        this.Reward = Reward;
    }

    public void setRewardIconUrl(String RewardIconUrl) {
        this.RewardIconUrl = RewardIconUrl;
    }

    public void setRewardInfo(String RewardInfo) {
        this.RewardInfo = RewardInfo;
    }

    public void setRewardType(int RewardType) {
        this.RewardType = RewardType;
    }
}
