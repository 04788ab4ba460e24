package com.quasalia.task.ui.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 任务API：任务tab红点的返回实体; data tells whether a task reward waits to be received.
 */
public class TaskTabRedPoint extends TaskBaseEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("has_wait_receive_task_reward_flag")
        private boolean hasWaitReceiveTaskRewardFlag;

        public boolean isHasWaitReceiveTaskRewardFlag() {
            return hasWaitReceiveTaskRewardFlag;
        }
    }
}
