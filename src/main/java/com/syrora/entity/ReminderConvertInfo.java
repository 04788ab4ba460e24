/*
 * Holds one reminder as plain values: a title, a message text, an integer type, a long timestamp
 * and an identifying string. It also has a flag recording whether an operation on the reminder
 * succeeded. Code builds it through one of its two constructors, and the five-argument form
 * delegates to the six-argument one with the flag set to false. Every field can later be replaced
 * through its setter. No value is checked, so null strings and any type or timestamp are accepted
 * as given.
 */
package com.syrora.entity;

import java.io.Serializable;

public class ReminderConvertInfo implements Serializable {

    private static final long serialVersionUID = 8886702230903297193L;

    private String messageTitle;
    private String messageTxt;
    private int remindType;
    private long remindTs;
    private String uniqueIdentify;
    /**
     * False unless passed as true to the six-argument constructor or set later through
     * setOperationSuc.
     */
    private boolean isOperationSuc;

    public ReminderConvertInfo(String messageTitle, String messageTxt, int remindType, long remindTs, String uniqueIdentify) {
        this(messageTitle, messageTxt, remindType, remindTs, uniqueIdentify, false);
    }


    public ReminderConvertInfo(String messageTitle, String messageTxt, int remindType, long remindTs, String uniqueIdentify, boolean isOperationSuc) {
        this.messageTitle = messageTitle;
        this.messageTxt = messageTxt;
        this.remindType = remindType;
        this.remindTs = remindTs;
        this.uniqueIdentify = uniqueIdentify;
        this.isOperationSuc = isOperationSuc;
    }


    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageTxt() {
        return messageTxt;
    }

    public void setMessageTxt(String messageTxt) {
        this.messageTxt = messageTxt;
    }

    public long getRemindTs() {
        return remindTs;
    }

    public void setRemindTs(long remindTs) {
        this.remindTs = remindTs;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public String getUniqueIdentify() {
        return uniqueIdentify;
    }

    public void setUniqueIdentify(String uniqueIdentify) {
        this.uniqueIdentify = uniqueIdentify;
    }

    public boolean isOperationSuc() {
        return isOperationSuc;
    }

    public void setOperationSuc(boolean operationSuc) {
        isOperationSuc = operationSuc;
    }
}
