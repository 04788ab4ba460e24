/*
 * Holds the reply to asking whether a module reward is waiting to be claimed. BaseEntry supplies
 * the common part. The errorCode field is mapped from the "error_code" key through Gson's
 * SerializedName. DataBean carries a boolean flag and the name of the module event, both read and
 * written only through plain accessors.
 */
package com.quasalia.task.newcommon.model.fh;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取我的钱币首页是否有可领取的模块任务
 */

public class TaskRewardInfo extends BaseEntry implements Serializable {
    private static final long serialVersionUID = 8257607502611505729L;
    /**
     * error_code : 200
     * data : {"IsHaveToReceiveReward":true,
     * "ToReceiveRewardEventModule":"配置化任务-模式2-签到"}
     */

    @SerializedName("error_code")
    private int errorCode;
    /**
     * Null until set, so getData callers must check before reading the flag.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = -8811515427952716731L;
        /**
         * IsHaveToReceiveReward :  true
         * ToReceiveRewardEventModule : 配置化任务-模式2-签到
         */

        private boolean IsHaveToReceiveReward;
        private String ToReceiveRewardEventModule;

        public String getToReceiveRewardEventModule() {
            return ToReceiveRewardEventModule;
        }

        /**
         * The accessors isHaveToReceiveReward and setHaveToReceiveReward drop the "Is" prefix,
         * following the boolean bean style.
         */
        public boolean isHaveToReceiveReward() {
            return IsHaveToReceiveReward;
        }

        public void setHaveToReceiveReward(boolean haveToReceiveReward) {
            IsHaveToReceiveReward = haveToReceiveReward;
        }

        public void setToReceiveRewardEventModule(String toReceiveRewardEventModule) {
            ToReceiveRewardEventModule = toReceiveRewardEventModule;
        }
    }

}
