/*
 * Wraps the task home page response: the fields of BaseEntry, an error code string and a data
 * object. The data object gathers sign-in info, the coin and income summary, a most-can-earn text,
 * the list of task modules, two flags and a long TimeSpan. Each is a plain field with no checks.
 */
package com.quasalia.task.newcommon.model.fh;

import java.io.Serializable;
import java.util.List;

/**
 * Description:两边通用模型
 */
public class NativeTaskHomeEntry extends BaseEntry implements Serializable {


    private static final long serialVersionUID = 4475813945502055990L;
    /**
     * Kept as a string beside the int rt of BaseEntry, so the two codes are separate values that
     * callers read on their own.
     */
    private String error_code;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public String getError_code() {
        return error_code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    /**
     * Both flags default to false, TimeSpan to 0 and the object fields to null when never set, so
     * callers must guard SignInfo, Amount and ModuleList.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = -5305812439205273190L;
        /**
         * 签到任务
         */
        private NativeTaskSignInfoBean SignInfo;
        /**
         * 收入金币
         */
        private NativeTaskAmountBean Amount;

        /**
         * 最多可挣
         */
        private String MostCanEarn;

        /**
         * 任务模块列表
         */
        private List<NativeTaskModuleListEntry> ModuleList;

        /**
         * 淘宝Id是否存在
         */
        private boolean IsBindTbId;

        /**
         * 是否使用返惠关系;
         */
        private boolean IsUseFhRelation;

        /**
         * A raw long with no unit given here; the code neither converts nor checks it.
         */
        private long TimeSpan;

        public NativeTaskAmountBean getAmount() {
            return Amount;
        }

        /**
         * Uses the same NativeTaskModuleListEntry element type as the data of NativeTaskListEntry.
         */
        public List<NativeTaskModuleListEntry> getModuleList() {
            return ModuleList;
        }

        public String getMostCanEarn() {
            return MostCanEarn;
        }

        public NativeTaskSignInfoBean getSignInfo() {
            return SignInfo;
        }

        public long getTimeSpan() {
            return TimeSpan;
        }

        public boolean isIsBindTbId() {
            return IsBindTbId;
        }

        public boolean isIsUseFhRelation() {
            return IsUseFhRelation;
        }

        public void setAmount(NativeTaskAmountBean amount) {
            Amount = amount;
        }

        public void setIsBindTbId(boolean isBindTbId) {
            IsBindTbId = isBindTbId;
        }

        public void setIsUseFhRelation(boolean isUseFhRelation) {
            IsUseFhRelation = isUseFhRelation;
        }

        public void setModuleList(List<NativeTaskModuleListEntry> moduleList) {
            ModuleList = moduleList;
        }

        public void setMostCanEarn(String mostCanEarn) {
            MostCanEarn = mostCanEarn;
        }

        public void setSignInfo(NativeTaskSignInfoBean signInfo) {
            SignInfo = signInfo;
        }

        public void setTimeSpan(long timeSpan) {
            TimeSpan = timeSpan;
        }
    }
}
