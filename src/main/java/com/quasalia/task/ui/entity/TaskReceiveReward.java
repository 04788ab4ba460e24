package com.quasalia.task.ui.entity;

import java.io.Serializable;

/**
 * 任务API：领取任务奖励的返回实体; data is the reward received.
 */
public class TaskReceiveReward extends TaskBaseEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private TaskReward data;

    public TaskReward getData() {
        return data;
    }
}
