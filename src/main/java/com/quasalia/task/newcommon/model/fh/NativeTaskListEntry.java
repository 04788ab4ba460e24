/*
 * Wraps a task list response: the fields of BaseEntry plus a data object with the list of task
 * modules and two flags, the same three members the data of NativeTaskHomeEntry also has.
 */
package com.quasalia.task.newcommon.model.fh;

import java.io.Serializable;
import java.util.List;

/**
 * Description:两边通用模型
 */
public class NativeTaskListEntry extends BaseEntry implements Serializable {
    private static final long serialVersionUID = 6278475366633322110L;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The flags default to false and ModuleList to null when not set, so callers must check the
     * list before iterating.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = -8920705033202767271L;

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
         * Returns the held list itself, so edits by callers change this bean's contents.
         */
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

        public void setModuleList(List<NativeTaskModuleListEntry> moduleList) {
            ModuleList = moduleList;
        }
    }
}
