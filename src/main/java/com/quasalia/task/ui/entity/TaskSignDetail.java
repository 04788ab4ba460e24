/*
 * Sign-in detail response: the inherited envelope plus data. data gives the consecutive sign-in
 * day count, whether today is signed, a new-user flag and one TaskSignDetailItem per day. Gson
 * fills every field from JSON.
 */
package com.quasalia.task.ui.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 任务API：签到详情接口返回实体
 */
public class TaskSignDetail extends TaskBaseEntry implements Serializable {

    private static final long serialVersionUID = 8526036173454858602L;

    /**
     * 数据实体
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {


        private static final long serialVersionUID = -5194482420495540741L;

        /**
         * 连续签到天数
         */
        @SerializedName("continue_sign_in_days")
        private int continueSignInDays;

        /**
         * 每日签到列表数据
         */
        @SerializedName("daily_sign_in_info_list")
        private List<TaskSignDetailItem> dailySignInInfoList;

        /**
         * 签到活动新手标识
         */
        @SerializedName("new_user_flag")
        private int newUserFlag;

        /**
         * 当天签到标识
         */
        @SerializedName("today_sign_in_status")
        private int todaySignInStatus;

        /**
         * 0 when continue_sign_in_days is absent, which reads the same as a sent 0.
         */
        public int getContinueSignInDays() {
            return continueSignInDays;
        }

        /**
         * Entries keep the JSON array order; nothing here sorts them by day.
         */
        public List<TaskSignDetailItem> getDailySignInInfoList() {
            return dailySignInInfoList;
        }

        /**
         * newUserFlag and todaySignInStatus are int flags whose values are not named here; both
         * default to 0 when missing.
         */
        public int getNewUserFlag() {
            return newUserFlag;
        }

        public int getTodaySignInStatus() {
            return todaySignInStatus;
        }

        public void setContinueSignInDays(int continueSignInDays) {
            this.continueSignInDays = continueSignInDays;
        }

        public void setDailySignInInfoList(List<TaskSignDetailItem> dailySignInInfoList) {
            this.dailySignInInfoList = dailySignInInfoList;
        }

        public void setNewUserFlag(int newUserFlag) {
            this.newUserFlag = newUserFlag;
        }

        public void setTodaySignInStatus(int todaySignInStatus) {
            this.todaySignInStatus = todaySignInStatus;
        }
    }
}
