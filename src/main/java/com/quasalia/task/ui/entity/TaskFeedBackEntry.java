package com.quasalia.task.ui.entity;

import java.io.Serializable;

/**
 * 任务API：提交反馈的返回实体; data.result tells whether the feedback was taken.
 */
public class TaskFeedBackEntry extends TaskBaseEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private boolean result;

        public boolean isResult() {
            return result;
        }
    }
}
