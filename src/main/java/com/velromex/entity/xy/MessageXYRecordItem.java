/*
 * Holds one message-record entry mapped by Gson from snake_case JSON keys: the owning group's
 * image and name, a jump title and URL, an image, a record type, a title, body text and display
 * time. Every field is a String, including the record type, so nothing is parsed or validated here
 * and values stay exactly as the JSON supplies them. The class is Serializable with a fixed
 * serialVersionUID and marked @Keep for code shrinking.
 */
package com.velromex.entity.xy;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class MessageXYRecordItem implements Serializable {

private static final long serialVersionUID = -6230774791586699646L;
    @SerializedName("group_img")
    private String groupImg;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("jump_title")
    private String jumpTitle;
    /**
     * This is kept as raw text with no check that it is a well-formed URL. It is null when the
     * JSON omits jump_url.
     */
    @SerializedName("jump_url")
    private String jumpUrl;
    @SerializedName("message_img")
    private String messageImg;
    /**
     * Although it names a type, it is stored as a String, so any comparison against it must be a
     * string comparison, not a numeric one.
     */
    @SerializedName("message_record_type")
    private String messageRecordType;
    @SerializedName("message_title")
    private String messageTitle;
    @SerializedName("message_txt")
    private String messageTxt;
    @SerializedName("time_desc")
    private String timeDesc;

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
