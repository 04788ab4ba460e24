package com.quasalia.task.ui.entity;

import java.io.Serializable;

/**
 * 任务API：做任务的返回实体; data.status tells whether the task was done.
 */
public class TaskDoTask extends TaskBaseEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
