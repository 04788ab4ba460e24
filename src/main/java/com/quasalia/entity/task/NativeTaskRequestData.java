/*
 * Holds a task request as three parts: a datainfo String, a sign String and a long ts. The nested
 * DataInfo carries the task source type, user id and notification status as ints. The outer class
 * does not implement Serializable while DataInfo does. No method here turns a DataInfo into the
 * datainfo string or fills sign or ts.
 */
package com.quasalia.entity.task;

import java.io.Serializable;

/**
 * @Description: 任务接口请求数据
 */

public class NativeTaskRequestData {
    private String datainfo;
    private String sign;
    private long ts;

    public String getDatainfo()
    {
        return this.datainfo;
    }

    public String getSign()
    {
        return this.sign;
    }

    public long getTs()
    {
        return this.ts;
    }

    public void setDatainfo(String datainfo)
    {
        this.datainfo = datainfo;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public void setTs(long ts)
    {
        this.ts = ts;
    }

    /**
     * All three fields are ints that default to 0, so an unset user id or status reads as 0.
     */
    public static class DataInfo implements Serializable {
        private static final long serialVersionUID = 6971812819620847912L;
        /** 任务来源（类型）*/
        private int TaskSourceType;
        private int UserId;
        /** 是否设置推送权限*/
        private int NotificationStatus;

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
