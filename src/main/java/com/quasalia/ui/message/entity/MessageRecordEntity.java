package com.quasalia.ui.message.entity;

import java.io.Serializable;

/**
 * 用户点击后需要记录下内容，然后存入服务器
 * */
public class MessageRecordEntity implements Serializable {
    private static final long serialVersionUID = 3013864527601207818L;
    /**
     * 校验签名md5混加的key
     */
    public static final String KEY_MESSAGE = "T1RjeVJUSTFOMFZDT1RkRE5FRkRSalpGUmtWRE5UTTJOMFV3TWpFelJEVT0=";

    /**
     * DataInfo stored as a JSON string, not a nested object, so the sign covers exactly these
     * characters.
     */
    private String datainfo;
    /**
     * Seconds, not milliseconds; the same value as DataInfo.timeStamp.
     */
    private long ts;
    private String sign;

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

    /**
     * Serialized by BaseMessagePresenter to JSON and stored in datainfo.
     */
    public static class DataInfo implements Serializable{
        private static final long serialVersionUID = -986869938062737880L;
        private int MessageType;
        private long timeStamp;

        public int getMessageType() {
            return MessageType;
        }

        public void setMessageType(int messageType) {
            MessageType = messageType;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}
