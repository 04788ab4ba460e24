/*
 * Extends BaseEntry with a data object for the result of adding a task: an added flag, a click
 * event label, a progress text and an int task status, all plain bean fields.
 */
package com.quasalia.task.newcommon.model.fh;

import java.io.Serializable;

public class NativeAddTaskEntry extends BaseEntry implements Serializable {


    private static final long serialVersionUID = 7562763467822920201L;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No keys are annotated here, so any reflection-based mapping that goes by field names must
     * match them exactly, including the capital C, P and T.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = -6403912104018848252L;
        /**
         * 是否添加
         */
        private boolean isAdd;
        /**
         * 点击事件标签
         */
        private String ClickEventLabel;
        /**
         * 进度描述
         */
        private String ProgressDes;
        /**
         * 任务状态
         */
        private int TaskStatus;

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
         * Bean introspection turns isIsAdd into the property name isAdd, which matches the field.
         */
        public boolean isIsAdd() {
            return isAdd;
        }

        public void setClickEventLabel(String clickEventLabel) {
            ClickEventLabel = clickEventLabel;
        }

        public void setIsAdd(boolean isAdd) {
            this.isAdd = isAdd;
        }

        public void setProgressDes(String progressDes) {
            ProgressDes = progressDes;
        }

        public void setTaskStatus(int taskStatus) {
            TaskStatus = taskStatus;
        }
    }
}
