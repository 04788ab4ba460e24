/*
 * Models the task list response. getData() returns a DataBean with two flags and the list of task
 * groups, the same three values NativeTaskHomeEntry.DataBean carries, without earnings or sign-in
 * data. Values are stored and returned without checks.
 */
package com.quasalia.entity.task;

import com.quasalia.entity.BaseEntry;

import java.io.Serializable;
import java.util.List;

/**
 *@Description: 积分中心任务列表
 */
public class NativeTaskListEntry extends BaseEntry implements Serializable{
    private static final long serialVersionUID = 6278475366633322110L;

    /** data info*/
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * @Description:succeed result data
     */
    public static class DataBean implements Serializable{
        private static final long serialVersionUID = -8920705033202767271L;

        /**
         * Both flags default to false when never set, so an absent value and an explicit false
         * look the same to readers.
         */
        private boolean IsBindTbId;
        private boolean IsUseFhRelation;
        /** 任务分组列表*/
        private List<NativeTaskModuleListEntry> ModuleList;

        public List<NativeTaskModuleListEntry> getModuleList() {
            return ModuleList;
        }

        public boolean isIsBindTbId() {
            return IsBindTbId;
        }

        public boolean isIsUseFhRelation() {
            return IsUseFhRelation;
        }

        public void setIsBindTbId(boolean isBindTbId) {
            IsBindTbId = isBindTbId;
        }

        public void setIsUseFhRelation(boolean isUseFhRelation) {
            IsUseFhRelation = isUseFhRelation;
        }

        /**
         * Keeps the given list reference without copying it, so later changes to that list show
         * through getModuleList.
         */
        public void setModuleList(List<NativeTaskModuleListEntry> moduleList) {
            ModuleList = moduleList;
        }
    }
}
