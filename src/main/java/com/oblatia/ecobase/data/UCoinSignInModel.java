/*
 * Result of a sign-in request: the coins awarded, streak counts and new balance, together with a
 * success flag, an error message and an error code. All fields are private and reached through
 * getter/setter pairs. Unlike CheckDataModel it does not implement Serializable, so it cannot be
 * passed to DataManager.saveCache.
 */
package com.oblatia.ecobase.data;

import java.util.List;

/**
 * 签到返回model
 *
 */
public class UCoinSignInModel {

    //返回获得的uCoin值
    private int coin;
    //连续签到天数
    private int continuous;
    //用户总共拥有多少币
    private int total_currency;
    //真正的连续签到天数，如果用户断签了就是1，签到了就是连续签到几天
    private int real_continuous;
    // 到目前为止 签到天数，用户断签了，签到数值还是断签之前的数值
    private int continuous_check;
    // 签到获得的币数量
    private int normal_check_coin;
    // 连续签到获得的额外币数量
    private int extra_coin;

    /**
     * message and status_code are plain fields with no link to result here. Read result first to
     * know whether they apply.
     */
    private boolean result;// 是否签到成功
    private String message;// 获取错误消息
    private int status_code;// 错误码
    private List<Integer> earn_coin;// 已经获得额币数量的数组

    /**
     * coin is kept apart from normal_check_coin and extra_coin. No code in this class derives one
     * from the others.
     */
    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getContinuous() {
        return continuous;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public int getTotal_currency() {
        return total_currency;
    }

    public void setTotal_currency(int total_currency) {
        this.total_currency = total_currency;
    }

    public int getReal_continuous() {
        return real_continuous;
    }

    public void setReal_continuous(int real_continuous) {
        this.real_continuous = real_continuous;
    }

    public int getContinuous_check() {
        return continuous_check;
    }

    public void setContinuous_check(int continuous_check) {
        this.continuous_check = continuous_check;
    }

    public int getNormal_check_coin() {
        return normal_check_coin;
    }

    public void setNormal_check_coin(int normal_check_coin) {
        this.normal_check_coin = normal_check_coin;
    }

    public int getExtra_coin() {
        return extra_coin;
    }

    public void setExtra_coin(int extra_coin) {
        this.extra_coin = extra_coin;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public List<Integer> getEarn_coin() {
        return earn_coin;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getEarn_coin.
     */
    public void setEarn_coin(List<Integer> earn_coin) {
        this.earn_coin = earn_coin;
    }
}
