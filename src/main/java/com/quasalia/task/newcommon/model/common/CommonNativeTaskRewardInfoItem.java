/*
 * Holds one reward entry for display: an info text, a reward text, an icon URL, a jump URL and an
 * int reward type. Each is reached only through plain getters and setters that store whatever they
 * are given, without checks.
 */
package com.quasalia.task.newcommon.model.common;

import java.io.Serializable;

/**
 * Description:两边通用模型
 */
public class CommonNativeTaskRewardInfoItem implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible field changes; a new value
     * makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3720057590627480488L;
    /**
     * 任务奖励信息
     */
    private String RewardInfo;
    /**
     * 任务奖励
     */
    private String Reward;
    /**
     * 奖励图标url
     */
    private String RewardIconUrl;
    /**
     * 跳转url
     */
    private String EntryUrl;
    /**
     * 奖励类型
     */
    private int RewardType;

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

    public int getRewardType() {
        return RewardType;
    }

    public void setEntryUrl(String entryUrl) {
        EntryUrl = entryUrl;
    }

    public void setReward(String reward) {
        Reward = reward;
    }

    public void setRewardIconUrl(String rewardIconUrl) {
        RewardIconUrl = rewardIconUrl;
    }

    public void setRewardInfo(String rewardInfo) {
        RewardInfo = rewardInfo;
    }

    public void setRewardType(int rewardType) {
        RewardType = rewardType;
    }
}
