/*
 * Holds the coin and income summary: accumulated returns, total income, today's coins, total
 * rewards, a minimum phone-credit exchange amount with its jump URL, and a list of reward entry
 * items. Amounts are kept as strings, so they reach the caller exactly as sent and any math needs
 * parsing first.
 */
package com.quasalia.task.newcommon.model.fh;

import java.io.Serializable;
import java.util.List;

/**
 * Description:两边通用模型
 */
public class NativeTaskAmountBean implements Serializable {

    private static final long serialVersionUID = -1455382335108367638L;

    /**
     * 累计返币
     */
    private String FanAllMoney;

    /**
     * 累计收入
     */
    private String IncomeAll;

    /**
     * 今日金币
     */
    private String JinBiInToday;

    /**
     * 累计奖励
     */
    private String LoveRewardTotal;

    /**
     * 兑换话费最小额度
     */
    private String ExchangeTelMininum;
    /**
     * 兑换话费跳到的url
     */
    private String ExchangeTelMininumUrl;

    /**
     * 奖励入口信息列表
     */
    private List<NativeTaskRewardInfoItem> RewardEntryInfoList;

    /**
     * Minimum amount kept as text; checking a balance against it needs both values parsed first.
     */
    public String getExchangeTelMininum() {
        return ExchangeTelMininum;
    }

    public String getExchangeTelMininumUrl() {
        return ExchangeTelMininumUrl;
    }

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
     * Returns the held list itself, or null when none was set; its items are
     * NativeTaskRewardInfoItem objects.
     */
    public List<NativeTaskRewardInfoItem> getRewardEntryInfoList() {
        return RewardEntryInfoList;
    }

    public void setExchangeTelMininum(String exchangeTelMininum) {
        ExchangeTelMininum = exchangeTelMininum;
    }

    public void setExchangeTelMininumUrl(String exchangeTelMininumUrl) {
        ExchangeTelMininumUrl = exchangeTelMininumUrl;
    }

    public void setFanAllMoney(String fanAllMoney) {
        FanAllMoney = fanAllMoney;
    }

    public void setIncomeAll(String incomeAll) {
        IncomeAll = incomeAll;
    }

    public void setJinBiInToday(String jinBiInToday) {
        JinBiInToday = jinBiInToday;
    }

    public void setLoveRewardTotal(String loveRewardTotal) {
        LoveRewardTotal = loveRewardTotal;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this bean.
     */
    public void setRewardEntryInfoList(List<NativeTaskRewardInfoItem> rewardEntryInfoList) {
        RewardEntryInfoList = rewardEntryInfoList;
    }
}
