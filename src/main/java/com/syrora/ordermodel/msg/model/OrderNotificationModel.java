/*
 * Gson-mapped order notification whose fields are filled from the keys given in their
 * @SerializedName annotations. The two constants name the messageCode values for ordinary and
 * first-order messages, so callers can compare getMessageCode against them.
 */
package com.syrora.ordermodel.msg.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class OrderNotificationModel {

    public static final String MES_CODE_NORMAL = "ORDER_MSG";// 普通消息
    public static final String MES_CODE_FIRST = "FIRST_ORDER_MSG";// 首次订单消息

    /**
     * Compare with equals against MES_CODE_NORMAL or MES_CODE_FIRST. A message that has no
     * msg_code key leaves this null.
     */
    @SerializedName("msg_code")
    private String messageCode;
    @SerializedName("msg_title")
    private String messageTitle;
    /**
     * Held separately from msg_title, so a message can carry both a plain and an HTML form of its
     * title. Nothing in this class converts between the two.
     */
    @SerializedName("msg_title_html")
    private String msgTitleHtml;
    @SerializedName("msg_content")
    private String messageContent;
    @SerializedName("msg_img")
    private String messageImage;
    @SerializedName("msg_content_logo")
    private String messageContentLogo;
    /**
     * Read from the key msd_display_date as it stands. It is a primitive long, so a missing key
     * leaves 0, not null.
     */
    @SerializedName("msd_display_date")
    private long displayDate;
    @SerializedName("msg_redirect_url")
    private String redirectUrl;

    public long getDisplayDate() {
        return displayDate;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageContentLogo() { return messageContentLogo; }

    public String getMessageImage() {
        return messageImage;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMsgTitleHtml() {
        return msgTitleHtml;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setDisplayDate(long displayDate) {
        this.displayDate = displayDate;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageContentLogo(String messageContentLogo) {
        this.messageContentLogo = messageContentLogo;
    }

    public void setMessageImage(String messageImage) {
        this.messageImage = messageImage;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMsgTitleHtml(String msgTitleHtml) {
        this.msgTitleHtml = msgTitleHtml;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
