package com.quasalia.task.ui.entity;

import java.io.Serializable;

/**
 * 任务API：签到的返回实体; data is the sign-in reward.
 */
public class TaskUserSignIn extends TaskBaseEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private TaskReward data;

    public TaskReward getData() {
        return data;
    }
}
