/*
 * One day in the sign-in list: the day number, its gold bean and love amounts, an icon, a prompt
 * and its sign-in status.
 */
package com.quasalia.task.ui.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 任务API：签到详情接口子数据
 */
public class TaskSignDetailItem implements Serializable {


    private static final long serialVersionUID = 5710464779377576232L;

    /**
     * 几号
     */
    @SerializedName("day")
    private int day;

    /**
     * 集分宝数量
     */
    @SerializedName("gold_bean")
    private int goldBean;

    /**
     * 图标
     */
    @SerializedName("icon_url")
    private String iconUrl;

    /**
     * 爱心数量
     */
    @SerializedName("love")
    private String love;

    /**
     * 提示消息
     */
    @SerializedName("prompt_msg")
    private String promptMsg;

    /**
     * 签到状态
     */
    @SerializedName("sign_in_status")
    private int signInStatus;

    /**
     * day is taken as sent; no range check limits it to a valid date.
     */
    public int getDay() {
        return day;
    }

    /**
     * goldBean is an int while love is a String, so the two amounts need different handling. A
     * gold_bean value that is not an integer makes Gson fail the whole parse.
     */
    public int getGoldBean() {
        return goldBean;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLove() {
        return love;
    }

    public String getPromptMsg() {
        return promptMsg;
    }

    /**
     * Sign-in status code for this day; 0 when sign_in_status is missing.
     */
    public int getSignInStatus() {
        return signInStatus;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setGoldBean(int goldBean) {
        this.goldBean = goldBean;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public void setPromptMsg(String promptMsg) {
        this.promptMsg = promptMsg;
    }

    public void setSignInStatus(int signInStatus) {
        this.signInStatus = signInStatus;
    }
}
