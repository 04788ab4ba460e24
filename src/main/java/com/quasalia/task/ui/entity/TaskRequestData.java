/*
 * Common request data for the task API. It holds a data string, a signature and a timestamp, plus
 * a nested DataInfo with notification status, task source and user id. Unlike the response classes
 * it has no Gson annotations, so any JSON form uses the field names as written.
 */
package com.quasalia.task.ui.entity;

import java.io.Serializable;

/**
 * 任务API：Task通用请求信息
 */
public class TaskRequestData {
    /**
     * 任务请求数据字符串
     */
    private String datainfo;

    /**
     * 签名字符串
     */
    private String sign;

    /**
     * 时间戳
     */
    private long ts;

    public String getDatainfo() {
        return datainfo;
    }

    public String getSign() {
        return sign;
    }

    public long getTs() {
        return ts;
    }

    public void setDatainfo(String datainfo) {
        this.datainfo = datainfo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * DataInfo fields start with capitals, so under Gson's default naming their JSON keys are
     * NotificationStatus, TaskSourceType and UserId. The setters take lower-case parameter names
     * and assign without this.
     */
    public static class DataInfo implements Serializable {


        private static final long serialVersionUID = 6971812819620847912L;

        /**
         * 通知状态
         */
        private int NotificationStatus;

        /**
         * 任务来源
         */
        private int TaskSourceType;

        /**
         * UserId
         */
        private int UserId;

        public int getNotificationStatus() {
            return NotificationStatus;
        }

        public int getTaskSourceType() {
            return TaskSourceType;
        }

        public int getUserId() {
            return UserId;
        }

        public void setNotificationStatus(int notificationStatus) {
            NotificationStatus = notificationStatus;
        }

        public void setTaskSourceType(int taskSourceType) {
            TaskSourceType = taskSourceType;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }
    }
}
