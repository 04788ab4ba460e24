/*
 * Holds one message group's display data: icon, title, type, count, timing and an id. It has only
 * getters and setters and computes nothing, so each value is whatever was last set. Unset strings
 * are null and unset numbers are 0.
 */
package com.velromex.entity.fh;

import java.io.Serializable;

public class MessageFHGroupInfoItem implements Serializable{

    private static final long serialVersionUID = 4652277843204966535L;
    private String Icon;
    private String Title;
    /**
     * MessageType is an int code that this class never checks against any range or known set.
     */
    private int MessageType;
    private int Count;
    private boolean IsShowCountText;
    /**
     * Time and TimeDesc are stored separately, and neither is derived from the other here, so they
     * can disagree if only one of them is set.
     */
    private long Time;
    private String TimeDesc;
    private String TypeText;
    /**
     * The id is kept as a String, not a number, so it is passed along unparsed.
     */
    private String UserMessageBatchId;//消息ID

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    /**
     * The accessor drops the "Is" prefix from the field name, following the bean convention for
     * boolean properties.
     */
    public boolean isShowCountText() {
        return IsShowCountText;
    }

    public void setShowCountText(boolean showCountText) {
        IsShowCountText = showCountText;
    }

    public long getTime() {
        return Time;
    }

    public void setTime(long time) {
        Time = time;
    }

    public String getTimeDesc() {
        return TimeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        TimeDesc = timeDesc;
    }

    public String getTypeText() {
        return TypeText;
    }

    public void setTypeText(String typeText) {
        TypeText = typeText;
    }

    public String getUserMessageBatchId() {
        return UserMessageBatchId;
    }

    public void setUserMessageBatchId(String userMessageBatchId) {
        UserMessageBatchId = userMessageBatchId;
    }
}
