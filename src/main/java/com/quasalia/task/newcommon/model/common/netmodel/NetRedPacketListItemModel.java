/*
 * Holds one red packet option sent by the server, filled by Gson through the @SerializedName keys.
 * It carries a name, a face value and its display text, a coin cost and its text, a daily exchange
 * limit and its text, an exchange code, a selection value, a click value and an abnormal-state
 * text. Every value, numeric or flag-like, stays a String, so any arithmetic or true/false test
 * needs the caller to parse it first. Only plain getters and setters exist, with no checks, and
 * Java serialization uses the default field layout.
 */
package com.quasalia.task.newcommon.model.common.netmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description:两边通用模型
 */
public class NetRedPacketListItemModel implements Serializable {

    /**
     * 异常状态文案
     */
    @SerializedName("abnormal_desc")
    private String abnormal_desc;
    /**
     * 点击标志
     */
    @SerializedName("click_flag")
    private String click_flag;
    /**
     * 当前兑换需要的金币
     */
    @SerializedName("consumption_gold_coins_num")
    private String consumption_gold_coins_num;
    /**
     * 消耗金币描述
     */
    @SerializedName("consumption_gold_coins_num_desc")
    private String consumption_gold_coins_num_desc;
    /**
     * 每日限制兑换次数
     */
    @SerializedName("every_day_limit_num")
    private String every_day_limit_num;
    /**
     * 每日限制次数描述
     */
    @SerializedName("every_day_limit_num_desc")
    private String every_day_limit_num_desc;
    /**
     * 兑换码
     */
    @SerializedName("exchange_code")
    private String exchange_code;
    /**
     * 红包的面值
     */
    @SerializedName("money")
    private String money;
    /**
     * 红包面值描述
     */
    @SerializedName("money_desc")
    private String money_desc;
    /**
     * 红包名称
     */
    @SerializedName("red_packet_name")
    private String red_packet_name;
    /**
     * 是否选中
     */
    @SerializedName("selected")
    private String selected;

    public String getAbnormal_desc() {
        return abnormal_desc;
    }

    /**
     * Returned unparsed, like selected; this class gives the value no meaning.
     */
    public String getClick_flag() {
        return click_flag;
    }

    /**
     * Raw string as sent; comparing it with a coin balance needs a parse, and the caller must
     * handle null or non-numeric text.
     */
    public String getConsumption_gold_coins_num() {
        return consumption_gold_coins_num;
    }

    public String getConsumption_gold_coins_num_desc() {
        return consumption_gold_coins_num_desc;
    }

    /**
     * The limit as a string, kept apart from every_day_limit_num_desc, so the value and its shown
     * text can disagree.
     */
    public String getEvery_day_limit_num() {
        return every_day_limit_num;
    }

    public String getEvery_day_limit_num_desc() {
        return every_day_limit_num_desc;
    }

    public String getExchange_code() {
        return exchange_code;
    }

    /**
     * Face value kept as text, so a value such as "0.5" is neither rounded nor parsed here.
     */
    public String getMoney() {
        return money;
    }

    public String getMoney_desc() {
        return money_desc;
    }

    public String getRed_packet_name() {
        return red_packet_name;
    }

    /**
     * No mapping from the string to a selected state exists here; each caller decides which values
     * mean selected.
     */
    public String getSelected() {
        return selected;
    }

    public void setAbnormal_desc(String abnormal_desc) {
        this.abnormal_desc = abnormal_desc;
    }

    public void setClick_flag(String click_flag) {
        this.click_flag = click_flag;
    }

    public void setConsumption_gold_coins_num(String consumption_gold_coins_num) {
        this.consumption_gold_coins_num = consumption_gold_coins_num;
    }

    public void setConsumption_gold_coins_num_desc(String consumption_gold_coins_num_desc) {
        this.consumption_gold_coins_num_desc = consumption_gold_coins_num_desc;
    }

    public void setEvery_day_limit_num(String every_day_limit_num) {
        this.every_day_limit_num = every_day_limit_num;
    }

    public void setEvery_day_limit_num_desc(String every_day_limit_num_desc) {
        this.every_day_limit_num_desc = every_day_limit_num_desc;
    }

    public void setExchange_code(String exchange_code) {
        this.exchange_code = exchange_code;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMoney_desc(String money_desc) {
        this.money_desc = money_desc;
    }

    public void setRed_packet_name(String red_packet_name) {
        this.red_packet_name = red_packet_name;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
