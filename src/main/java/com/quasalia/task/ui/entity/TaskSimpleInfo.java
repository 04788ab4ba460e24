/*
 * Simple task info response: the inherited envelope plus data with a total and a list of
 * TaskFinishResult entries. Each entry says, for one task id and type, whether the task can be
 * done now and what its limit is. Gson builds the three nested levels from JSON, and each level is
 * a static Serializable class.
 */
package com.quasalia.task.ui.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 任务API：任务简单信息接口返回实体
 */
public class TaskSimpleInfo extends TaskBaseEntry implements Serializable{

    private static final long serialVersionUID = 3470494876473083357L;

    /**
     * 响应数据
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{


        private static final long serialVersionUID = 7412076369527577368L;

        /**
         * 明细数据
         */
        @SerializedName("dataList")
        private List<TaskFinishResult> dataList;

        /**
         * 总条目数量
         */
        @SerializedName("total")
        private int total;

        /**
         * Null when dataList is absent; total comes from its own key and is not derived from this
         * list.
         */
        public List<TaskFinishResult> getDataList() {
            return dataList;
        }

        public int getTotal() {
            return total;
        }

        public void setDataList(List<TaskFinishResult> dataList) {
            this.dataList = dataList;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Per-task result nested inside DataBean, so outside code names it
         * TaskSimpleInfo.DataBean.TaskFinishResult.
         */
        public static class TaskFinishResult implements Serializable {

            private static final long serialVersionUID = 3093574835973907668L;

            /**
             * 当前任务是否可做
             */
            @SerializedName("can_do_task")
            private boolean canDoTask;

            /**
             * 任务id
             */
            @SerializedName("task_id")
            private int taskId;

            /**
             * 任务完成数目限制
             */
            @SerializedName("task_limit")
            private String taskLimit;

            /**
             * 任务类型
             */
            @SerializedName("task_type")
            private int taskType;

            public int getTaskId() {
                return taskId;
            }

            /**
             * The limit arrives as text, so a caller comparing it with a count must parse it
             * first.
             */
            public String getTaskLimit() {
                return taskLimit;
            }

            public int getTaskType() {
                return taskType;
            }

            /**
             * canDoTask is false when can_do_task is absent, the same as an explicit false. Gson
             * binds the field, so the is-prefixed getter name has no effect on the JSON key.
             */
            public boolean isCanDoTask() {
                return canDoTask;
            }

            public void setCanDoTask(boolean canDoTask) {
                this.canDoTask = canDoTask;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public void setTaskLimit(String taskLimit) {
                this.taskLimit = taskLimit;
            }

            public void setTaskType(int taskType) {
                this.taskType = taskType;
            }

        }

    }


}
