/*
 * Response of the task list endpoint: the inherited envelope plus a data object holding the list
 * of TaskItem rows and a total count.
 */
package com.quasalia.task.ui.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 任务API：任务列表实体类
 */
public class TaskListBean extends TaskBaseEntry implements Serializable {

    private static final long serialVersionUID = -3873768909903900599L;

    /**
     * 任务数据
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {


        private static final long serialVersionUID = -2205094974032383509L;

        /**
         * 任务列表
         */
        @SerializedName("dataList")
        private List<TaskItem> dataList;

        /**
         * 任务总数
         */
        @SerializedName("total")
        private int total;

        public List<TaskItem> getDataList() {
            return dataList;
        }

        /**
         * total is its own JSON key and is not computed from dataList, so it need not equal
         * dataList.size().
         */
        public int getTotal() {
            return total;
        }

        public void setDataList(List<TaskItem> dataList) {
            this.dataList = dataList;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
