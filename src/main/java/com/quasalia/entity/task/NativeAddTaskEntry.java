/*
 * Models the response to adding a task. The class extends BaseEntry and holds a DataBean with the
 * added flag, progress text, task status and a click label. Callers reach those values through
 * getData() and the DataBean getters, and nothing here derives or checks a value.
 */
package com.quasalia.entity.task;

import com.quasalia.entity.BaseEntry;

import java.io.Serializable;

public class NativeAddTaskEntry extends BaseEntry implements Serializable{
    /**
     * A fixed serialization id lets instances written with Java serialization read back after a
     * recompile. Changing it makes previously stored instances unreadable.
     */
    private static final long serialVersionUID = 7562763467822920201L;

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
        private static final long serialVersionUID = -6403912104018848252L;

        /** 是否已添加 */
        private boolean isAdd;
        /** 任务进度描述（文案）*/
        private String ProgressDes;
        /** 状态 2 进行中 1 任务完成 3 已领取*/
        private int TaskStatus;
        /** 点击关键信息 供埋点使用*/
        private String ClickEventLabel;

        public String getClickEventLabel() {
            return ClickEventLabel;
        }

        public String getProgressDes() {
            return ProgressDes;
        }

        public int getTaskStatus() {
            return TaskStatus;
        }

        /**
         * By JavaBeans rules, the getter isIsAdd and setIsAdd form the property isAdd. That
         * matches this field's lower-case name, unlike the capitalised fields beside it.
         */
        public boolean isIsAdd() {
            return isAdd;
        }

        public void setClickEventLabel(String ClickEventLabel) {
            this.ClickEventLabel = ClickEventLabel;
        }

        public void setIsAdd(boolean IsAdd) {
            this.isAdd = IsAdd;
        }

        public void setProgressDes(String ProgressDes) {
            this.ProgressDes = ProgressDes;
        }

        public void setTaskStatus(int TaskStatus) {
            this.TaskStatus = TaskStatus;
        }
    }
}
