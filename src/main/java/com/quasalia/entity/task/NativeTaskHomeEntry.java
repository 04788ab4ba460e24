/*
 * Models the task home response and is the root of the data tree in this package. getData() yields
 * a DataBean holding the earnings summary (NativeTaskAmountBean), the grouped tasks
 * (NativeTaskModuleListEntry, each with NativeTaskItem entries), the sign-in state
 * (NativeTaskSignInfoBean) and a time value. Readers walk that tree through plain getters. No
 * method here derives, validates or defaults a value, so any field never set stays null, false or
 * zero.
 */
package com.quasalia.entity.task;

import com.quasalia.entity.BaseEntry;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 我的收益（任务首页）
 */
public class NativeTaskHomeEntry extends BaseEntry implements Serializable {
    private static final long serialVersionUID = 4475813945502055990L;

    private DataBean data;
    /**
     * Stored as a String on this subclass only; none of the other response entries in this package
     * declare such a field.
     */
    private String error_code;

    public DataBean getData()
    {
        return this.data;
    }

    public String getError_code()
    {
        return this.error_code;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    public void setError_code(String error_code)
    {
        this.error_code = error_code;
    }

    /**
     * Shares IsBindTbId, IsUseFhRelation and ModuleList with NativeTaskListEntry.DataBean. Those
     * values from a list response can therefore replace the ones here while Amount and SignInfo
     * stay as they are.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = -5305812439205273190L;
        /** 用户收益信息*/
        private NativeTaskAmountBean Amount;
        /** 是否绑定TbId*/
        private boolean IsBindTbId;
        /** 是否在关系链管理*/
        private boolean IsUseFhRelation;
        /** 任务分组列表*/
        private List<NativeTaskModuleListEntry> ModuleList;
        /** 每天最多赚积分数*/
        private String MostCanEarn;
        /**签到信息*/
        private NativeTaskSignInfoBean SignInfo;
         /**时间戳*/
        private long TimeSpan;

        public NativeTaskAmountBean getAmount()
        {
            return this.Amount;
        }

        public List<NativeTaskModuleListEntry> getModuleList()
        {
            return this.ModuleList;
        }

        public String getMostCanEarn()
        {
            return this.MostCanEarn;
        }
        public NativeTaskSignInfoBean getSignInfo()
        {
            return this.SignInfo;
        }

        public long getTimeSpan()
        {
            return this.TimeSpan;
        }

        public boolean isIsBindTbId()
        {
            return this.IsBindTbId;
        }

        public boolean isIsUseFhRelation()
        {
            return this.IsUseFhRelation;
        }

        public void setAmount(NativeTaskAmountBean Amount)
        {
            this.Amount = Amount;
        }

        public void setIsBindTbId(boolean IsBindTbId)
        {
            this.IsBindTbId = IsBindTbId;
        }

        public void setIsUseFhRelation(boolean IsUseFhRelation)
        {
            this.IsUseFhRelation = IsUseFhRelation;
        }

        public void setModuleList(List<NativeTaskModuleListEntry> ModuleList)
        {
            this.ModuleList = ModuleList;
        }

        public void setMostCanEarn(String MostCanEarn)
        {
            this.MostCanEarn = MostCanEarn;
        }



        /**
         * The underscore parameter name differs from the other setters, but the body is the same
         * plain store.
         */
        public void setSignInfo(NativeTaskSignInfoBean _SignInfo)
        {
            this.SignInfo = _SignInfo;
        }

        public void setTimeSpan(long TimeSpan)
        {
            this.TimeSpan = TimeSpan;
        }
    }
}
