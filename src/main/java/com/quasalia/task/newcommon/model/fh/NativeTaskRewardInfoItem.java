/*
 * Describes one row in a reward popup: an amount kept as text, an icon link, an explanation, an
 * int reward type and an entry link. The fields are set and read only through plain accessors.
 */
package com.quasalia.task.newcommon.model.fh;

import java.io.Serializable;

/**
 * 弹框中 项内容数据信息
 *
 */
public class NativeTaskRewardInfoItem implements Serializable {
    private static final long serialVersionUID = 3720057590627480488L;
    /**
     * 奖励的数量
     * 199
     */
    private String Reward;
    /**
     * 奖励的图标url
     */
    private String RewardIconUrl;
    //奖励说明
    private String RewardInfo;
    //奖励类型
    private int RewardType;
    private String EntryUrl;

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
