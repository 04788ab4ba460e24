/*
 * Packs a task request into three parts: a datainfo payload kept as a String, a check string sign
 * and its timestamp ts. The nested DataInfo class holds the fields that the datainfo sample shows,
 * such as NotificationStatus. Because datainfo is only a String, a DataInfo has to be turned into
 * text before it is passed to setDatainfo, and nothing in this class does that conversion.
 */
package com.quasalia.task.newcommon.model.fh;

import java.io.Serializable;

/**
 * 新版任务的请求数据封装对象
 */

public class NativeTaskRequestData {

    /**
     * datainfo : {"NotificationStatus":1}
     * sign : 交易api校验串
     * ts : 交易api校验串里的时间戳
     */

    private String datainfo;
    private String sign;
    /**
     * A long holding the timestamp that goes with sign; it stays 0 until setTs is called.
     */
    private long ts;

    public String getDatainfo() {
        return datainfo;
    }

    public void setDatainfo(String datainfo) {
        this.datainfo = datainfo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public static class DataInfo implements Serializable {
        private static final long serialVersionUID = 6971812819620847912L;
        /**
         * NotificationStatus : 1
         */

        private int NotificationStatus;
        private int TaskSourceType; //任务来源
        private int UserId; //用户ID
        /**
         * An int flag rather than a boolean, and it defaults to 0 when unset.
         */
        private int IsShowVideo;

        public int getIsShowVideo() {
            return IsShowVideo;
        }

        public void setIsShowVideo(int isShowVideo) {
            IsShowVideo = isShowVideo;
        }

        public int getNotificationStatus() {
            return NotificationStatus;
        }

        public void setNotificationStatus(int NotificationStatus) {
            this.NotificationStatus = NotificationStatus;
        }

        public int getTaskSourceType() {
            return TaskSourceType;
        }

        public int getUserId() {
            return UserId;
        }

        public void setTaskSourceType(int taskSourceType) {
            TaskSourceType = taskSourceType;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }
    }
}
