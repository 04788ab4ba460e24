/*
 * Plain Serializable holder for one user's sign-in state: streak counts, whether today is already
 * signed, coins earned and the remaining balance. Fields are public and also have getter/setter
 * pairs, so they can be read either way. When written with Gson, as DataManager.saveCache does for
 * Serializable objects, the field names become the JSON keys.
 */
package com.oblatia.ecobase.data;

import java.io.Serializable;
import java.util.List;

/**
 * 签到数据接口
 */
public class CheckDataModel implements Serializable {
    public int continuous;// 到目前为止连续签到天数，用户断签了，签到数值还是断签之前的数值
    public long user_id;//签到数据所属用户的id
    public int real_continuous;// 真正的连续签到天数，如果用户断签了就是1，签到了就是连续签到几天
    public boolean today_check;//对应的用户今天是否签过到了
    public int total_currency;//签到后剩的币
    /**
     * continuous and continuous_check carry the same description but are independent fields.
     * Nothing here keeps them equal, so each must be set on its own.
     */
    public int continuous_check;// 到目前为止连续签到天数，用户断签了，签到数值还是断签之前的数值
    public int normal_check_coin;// 签到获得的币数量
    public int extra_coin;// 连续签到获得的额外币数量
    public List<Integer> earn_coin;// 已经获得额币数量的数组

    public int getContinuous() {
        return continuous;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public int getReal_continuous() {
        return real_continuous;
    }

    public void setReal_continuous(int real_continuous) {
        this.real_continuous = real_continuous;
    }

    public int getTotal_currency() {
        return total_currency;
    }

    public void setTotal_currency(int total_currency) {
        this.total_currency = total_currency;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public boolean getToday_check() {
        return today_check;
    }

    public void setToday_check(boolean today_check) {
        this.today_check = today_check;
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
