/*
 * Gson-mapped response of the third-party ad configuration call. The top level carries
 * business_code, msg and status around a nested Data block. Data holds the ad platform ids, the
 * splash and rewarded-video switches, timing values and a policy version. Snake_case JSON keys are
 * bound through SerializedName. @Keep on both classes stops shrinking tools from renaming or
 * removing the fields that Gson fills by reflection.
 */
package com.quasalia.fhad.config.model;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class FhAdConfigModel implements Serializable {

    /**
     * Only this key needs mapping; msg and status match their JSON names as written.
     */
    @SerializedName("business_code")
    private String businessCode;
    /**
     * Stays null when the response has no data object, so callers must check it before reading any
     * switch.
     */
    private Data data;
    private String msg;
    /**
     * Deserializes to 0 when the key is absent.
     */
    private int status;

    public String getBusinessCode() {
        return businessCode;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Declared static so Gson can create it without an enclosing FhAdConfigModel instance.
     */
    @Keep
    public static class Data {

        /**
         * Absent keys leave each int at 0, each boolean false and each String null. A response
         * without ad_switch therefore reads as ads off, and one without ad_load_timeout as a zero
         * timeout.
         */
        @SerializedName("ad_hot_start_show_interval")
        private int adHotStartShowInterval;
        @SerializedName("app_code_id")
        private String appCodeId;
        @SerializedName("ad_show_time")
        private int adShowTime;
        @SerializedName("ad_load_timeout")
        private int adLoadTimeout;
        @SerializedName("app_id")
        private String appId;
        /**
         * Master switch; rewarded video has its own separate switch and code id below.
         */
        @SerializedName("ad_switch")
        private boolean adSwitch;
        @SerializedName("rewarded_video_ad_switch")
        private boolean rewardedVideoAdSwitch;
        @SerializedName("rewarded_video_ad_code_id")
        private String rewardedVideoAdCodeId;
        @SerializedName("policy_version")
        private String policyVersion;

        public int getAdHotStartShowInterval() {
            return adHotStartShowInterval;
        }

        public String getAppCodeId() {
            return appCodeId;
        }

        public int getAdShowTime() {
            return adShowTime;
        }

        public int getAdLoadTimeout() {
            return adLoadTimeout;
        }

        public String getAppId() {
            return appId;
        }

        public boolean isAdSwitch() {
            return adSwitch;
        }

        public boolean isRewardedVideoAdSwitch() {
            return rewardedVideoAdSwitch;
        }

        public String getRewardedVideoAdCodeId() {
            return rewardedVideoAdCodeId;
        }

        /**
         * Marked nullable because the key may be missing, leaving the field null.
         */
        @Nullable
        public String getPolicyVersion() {
            return policyVersion;
        }

        public void setAdHotStartShowInterval(int adHotStartShowInterval) {
            this.adHotStartShowInterval = adHotStartShowInterval;
        }

        public void setAppCodeId(String appCodeId) {
            this.appCodeId = appCodeId;
        }

        public void setAdShowTime(int adShowTime) {
            this.adShowTime = adShowTime;
        }

        public void setAdLoadTimeout(int adLoadTimeout) {
            this.adLoadTimeout = adLoadTimeout;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAdSwitch(boolean adSwitch) {
            this.adSwitch = adSwitch;
        }

        public void setRewardedVideoAdSwitch(boolean rewardedVideoAdSwitch) {
            this.rewardedVideoAdSwitch = rewardedVideoAdSwitch;
        }

        public void setRewardedVideoAdCodeId(String rewardedVideoAdCodeId) {
            this.rewardedVideoAdCodeId = rewardedVideoAdCodeId;
        }

        public void setPolicyVersion(String policyVersion) {
            this.policyVersion = policyVersion;
        }

    }
}
