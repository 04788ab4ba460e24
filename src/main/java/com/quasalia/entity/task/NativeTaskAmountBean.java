/*
 * Holds a user's earnings summary. It has four amounts kept as String and a list of the same
 * reward item type that NativeTaskRewardInfo uses. It sits under NativeTaskHomeEntry.DataBean as
 * Amount and does no parsing or checking of its own.
 */
package com.quasalia.entity.task;

import java.io.Serializable;
import java.util.List;

/**
 *@Description:用户收益信息
 */
public class NativeTaskAmountBean implements Serializable {
    private static final long serialVersionUID = -1455382335108367638L;
    /**用户总收益*/
    private String FanAllMoney;
    /**用户拥有积分数*/
    private String IncomeAll;
    /**今日获得积分数*/
    private String JinBiInToday;
    /**优享奖励总额*/
    private String LoveRewardTotal;
    /**奖励详细信息列表*/
    private List<NativeTaskRewardInfoItem> RewardEntryInfoList;

    public String getFanAllMoney() {
        return FanAllMoney;
    }

    public String getIncomeAll() {
        return IncomeAll;
    }

    public String getJinBiInToday() {
        return JinBiInToday;
    }

    public String getLoveRewardTotal() {
        return LoveRewardTotal;
    }

    /**
     * Returns the stored list as is. Unlike NativeTaskRewardInfo.getRewardInfoList, null items are
     * not removed here, so code iterating it meets null entries, and the list itself may be null.
     */
    public List<NativeTaskRewardInfoItem> getRewardEntryInfoList() {
        return RewardEntryInfoList;
    }

    public void setFanAllMoney(String FanAllMoney) {
        this.FanAllMoney = FanAllMoney;
    }

    public void setIncomeAll(String IncomeAll) {
        this.IncomeAll = IncomeAll;
    }

    public void setJinBiInToday(String JinBiInToday) {
        this.JinBiInToday = JinBiInToday;
    }

    public void setLoveRewardTotal(String LoveRewardTotal) {
        this.LoveRewardTotal = LoveRewardTotal;
    }

    public void setRewardEntryInfoList(List<NativeTaskRewardInfoItem> RewardEntryInfoList) {
        this.RewardEntryInfoList = RewardEntryInfoList;
    }
}
