package com.syrora.ui.message.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One message record. Every field is a String and is null when its key is absent, so callers must
 * handle null for any of them.
 */
@Keep
public class MessageRecordItem implements Serializable {


    /**
     * Changing this UID breaks deserializing instances written with the old value.
     */
    private static final long serialVersionUID = -6230774791586699646L;

    public String getGroupImg() {
        return groupImg;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getJumpTitle() {
        return jumpTitle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMessageImg() {
        return messageImg;
    }

    public String getMessageRecordType() {
        return messageRecordType;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageTxt() {
        return messageTxt;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    @SerializedName("group_img")
    private String groupImg;

    @SerializedName("group_name")
    private String groupName;
    @SerializedName("jump_title")
    private String jumpTitle;
    @SerializedName("jump_url")
    private String jumpUrl;

    @SerializedName("message_img")
    private String messageImg;
    /**
     * The record type is kept as the raw string sent, with no parsing or check against known
     * values.
     */
    @SerializedName("message_record_type")
    private String messageRecordType;

    @SerializedName("message_title")
    private String messageTitle;
    @SerializedName("message_txt")
    private String messageTxt;
    @SerializedName("time_desc")
    private String timeDesc;

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setJumpTitle(String jumpTitle) {
        this.jumpTitle = jumpTitle;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMessageImg(String messageImg) {
        this.messageImg = messageImg;
    }

    public void setMessageRecordType(String messageRecordType) {
        this.messageRecordType = messageRecordType;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageTxt(String messageTxt) {
        this.messageTxt = messageTxt;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }
}
