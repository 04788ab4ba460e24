/*
 * Bundles one reminder's title, text, type, timestamp and unique identifier with an
 * operation-success flag, as a plain Serializable value with no JSON name mapping. Its first five
 * fields hold the same values as the remind-message request bean under camelCase names. The flag
 * lets one object hold both the reminder data and an outcome set later through setOperationSuc.
 */
package com.velromex.entity.xy;

import java.io.Serializable;

public class MessageXYReminderConvertInfo implements Serializable {

    private static final long serialVersionUID = 8886702230903297193L;
    private String messageTitle;
    private String messageTxt;
    private int remindType;
    /**
     * This is a long, unlike the int read timestamp in the record request bean. This class fixes
     * no unit for it.
     */
    private long remindTs;
    private String uniqueIdentify;
    private boolean isOperationSuc;

    /**
     * Convenience constructor for a reminder that has no outcome yet. It delegates to the full
     * constructor with isOperationSuc set to false, so new instances start as not succeeded.
     */
    public MessageXYReminderConvertInfo(String messageTitle, String messageTxt, int remindType,
        long remindTs, String uniqueIdentify) {
        this(messageTitle, messageTxt, remindType, remindTs, uniqueIdentify, false);
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageTxt() {
        return messageTxt;
    }

    public long getRemindTs() {
        return remindTs;
    }

    public int getRemindType() {
        return remindType;
    }

    public String getUniqueIdentify() {
        return uniqueIdentify;
    }

    public boolean isOperationSuc() {
        return isOperationSuc;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageTxt(String messageTxt) {
        this.messageTxt = messageTxt;
    }

    public void setOperationSuc(boolean operationSuc) {
        isOperationSuc = operationSuc;
    }

    public void setRemindTs(long remindTs) {
        this.remindTs = remindTs;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public void setUniqueIdentify(String uniqueIdentify) {
        this.uniqueIdentify = uniqueIdentify;
    }

    /**
     * Assigns every field directly, with no null or range checks. The five-argument constructor
     * relies on this constructor for all of its initialization.
     */
    public MessageXYReminderConvertInfo(String messageTitle, String messageTxt, int remindType,
        long remindTs, String uniqueIdentify, boolean isOperationSuc) {
        this.messageTitle = messageTitle;
        this.messageTxt = messageTxt;
        this.remindType = remindType;
        this.remindTs = remindTs;
        this.uniqueIdentify = uniqueIdentify;
        this.isOperationSuc = isOperationSuc;
    }

}
