/*
 * Reward data for a popup: a title, an activity tip text and the list of rewards received. Each
 * reward has a description, an icon, a numeric type and a display value. It does not extend
 * TaskBaseEntry, so it carries no code, message or status of its own.
 */
package com.quasalia.task.ui.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 任务API：任务奖励数据实体
 */
public class TaskReward implements Serializable {

    private static final long serialVersionUID = 6039369895076631337L;

    /**
     * 弹框展示的活动提示内容
     */
    @SerializedName("moon_activity_tip_info")
    private String moonActivityTipInfo;

    /**
     * 弹框标题
     */
    @SerializedName("popup_title")
    private String popupTitle;

    /**
     * 获取到的奖励数据列表
     */
    @SerializedName("user_reward_info_list")
    private List<RewardItem> userRewardInfoList;

    public String getMoonActivityTipInfo() {
        return moonActivityTipInfo;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    /**
     * Null when user_reward_info_list is absent and empty when it is an empty array, so callers
     * looping over it must handle both.
     */
    public List<RewardItem> getUserRewardInfoList() {
        return userRewardInfoList;
    }

    public void setMoonActivityTipInfo(String moonActivityTipInfo) {
        this.moonActivityTipInfo = moonActivityTipInfo;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public void setUserRewardInfoList(List<RewardItem> userRewardInfoList) {
        this.userRewardInfoList = userRewardInfoList;
    }

    /**
     * One received reward; static and Serializable so Gson can build TaskReward's list and Java
     * serialization can carry it.
     */
    public static class RewardItem implements Serializable {

        private static final long serialVersionUID = 1031779100009139303L;

        /**
         * 领取奖励的文字说明
         */
        @SerializedName("reward_desc")
        private String rewardDesc;


        /**
         * 奖励图标
         */
        @SerializedName("reward_icon_url")
        private String rewardIconUrl;

        /**
         * 奖品的类型
         */
        @SerializedName("reward_type")
        private int rewardType;

        /**
         * 奖品展示的奖励值
         */
        @SerializedName("reward_value")
        private String rewardValue;

        public String getRewardDesc() {
            return rewardDesc;
        }

        public String getRewardIconUrl() {
            return rewardIconUrl;
        }

        /**
         * rewardType is an int code with no names given here; 0 when reward_type is missing.
         */
        public int getRewardType() {
            return rewardType;
        }

        /**
         * Display value as text, so it is shown as received rather than formatted from a number.
         */
        public String getRewardValue() {
            return rewardValue;
        }

        public void setRewardDesc(String rewardDesc) {
            this.rewardDesc = rewardDesc;
        }

        public void setRewardIconUrl(String rewardIconUrl) {
            this.rewardIconUrl = rewardIconUrl;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public void setRewardValue(String rewardValue) {
            this.rewardValue = rewardValue;
        }
    }
}
